package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * Answer of the version check: info describes the newer version, and is absent when there is none.
 */
data class VersionResp(
    @b_2("info")
    val info: UpdateVersion? = null,
) {
    fun hasNewVersion(): Boolean = info != null
}
