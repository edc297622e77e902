/*
 * Ties news to a city; id sits outside the constructor, so equality ignores it.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class CityNews(
    val newsId: Long,
    val cityName: String,
    @SerializedName("res_id")
    val resId: Int = 0,
) {
    var id: Long = 0
}
