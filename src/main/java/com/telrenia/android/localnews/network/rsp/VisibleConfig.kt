/*
 * Gson config pairing a default limit with per-key limits read from lang_limit.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class VisibleConfig(
    @SerializedName("default_limit") val defaultLimit: Int,
    @SerializedName("lang_limit") val langLimit: Map<String, Int>,
)
