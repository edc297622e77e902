/*
 * Holds a third-party login profile: an optional name and avatar plus an integer type.
 */
package com.telrenia.android.localnews.model

data class ThirdAuthModel(
    // nullable
    val name: String?,
    // nullable
    val avatar: String?,
    val type: Int,
)
