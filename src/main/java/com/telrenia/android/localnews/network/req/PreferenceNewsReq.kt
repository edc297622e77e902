package com.telrenia.android.localnews.network.req

import pc.b_2

/**
 * Both fields are required and read-only, and nothing here rejects an empty token.
 */
data class PreferenceNewsReq(
    @b_2("category_id")
    val categoryId: Int,
    @b_2("token")
    val token: String
)
