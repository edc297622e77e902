package com.telrenia.android.localnews.network.rsp.comment

import pc.b_2

/**
 * All fields are non-null, and the no-arg constructor fills empty strings and zero.
 */
data class Commentator(
    val name: String,
    val photo: String,
    @b_2("user_id")
    val userId: Long,
) {
    // No-arg constructor with empty defaults
    @Suppress("unused")
    constructor() : this("", "", 0)
}
