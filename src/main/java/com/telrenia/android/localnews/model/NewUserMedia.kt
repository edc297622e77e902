package com.telrenia.android.localnews.model

import pc.b_2

/**
 * Two entries are equal only when both mediaId and name match.
 */
data class NewUserMedia(
    @b_2("media_id")
    val mediaId: Int,
    val name: String,
)
