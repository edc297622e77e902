/*
 * Gson request body for recommended news, with type and paging set in the constructor and filters
 * set afterwards.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class RecommendNewsReq(
    @SerializedName("recommend_type")
    val type: Int,
    @SerializedName("page_no")
    var pageKey: Int,
    @SerializedName("page_size")
    val pageSize: Int
) {
    /**
     * Properties declared in the body are left out of equals, hashCode, toString and copy.
     */
    @SerializedName("category_id")
    var cid: Int = 0

    /**
     * Gson drops null fields by default, so keyWord and city are sent only when set.
     */
    @SerializedName("key_word")
    var keyWord: String? = null

    @SerializedName("city_id")
    var cityId: String = ""

    @SerializedName("media_id")
    var mediaId: Int = 0

    @SerializedName("city")
    var city: String? = null
}
