package com.telrenia.android.localnews.network.req

import pc.b_2

/**
 * The list is kept as given, with no check for duplicates or emptiness.
 */
data class PreferenceReq(
    @b_2("preference_list")
    val list: List<Int>
)
