package com.telrenia.android.localnews.model

import pc.b_2

/**
 * Not a data class, so equals compares identity; defaults on every parameter add a no-argument
 * constructor.
 */
class UserNewsTag(
        @b_2("tag") val tag: String = "",
        @b_2("follow_time") val followTime: Long = 0,
)
