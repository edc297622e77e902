/*
 * List of trending keywords read from "keywords_list"; the no-arg constructor starts it as an
 * empty list.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

class GoogleTrendList(
    @SerializedName("keywords_list") val keywordsList: List<GoogleTrend>
) {
    constructor() : this(listOf())
}
