package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * Answer of the version check: info describes the newer version, and is absent when there is none.
 */
data class VersionResp(
    @SerializedName("info")
    val info: UpdateVersion? = null,
) {
    fun hasNewVersion(): Boolean = info != null
}
