/*
 * Gson request body that pairs a category_id with a token string.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class PreferenceNewsReq(
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("token")
    val token: String
)
