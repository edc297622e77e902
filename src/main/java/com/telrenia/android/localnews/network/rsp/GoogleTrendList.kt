package com.telrenia.android.localnews.network.rsp

import pc.b_2

class GoogleTrendList(
    @b_2("keywords_list") val keywordsList: List<GoogleTrend>
) {
    /**
     * Defaults to an empty list, so keywordsList is never null.
     */
    constructor() : this(listOf())
}
