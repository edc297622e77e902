package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * One local service of the local tab's service row: its icon, and the page it opens in the
 * in-app browser (NewsLinkActivity.startFromService, browser mode 3). JSON keys are GUESSES: no
 * server shape in the tree.
 */
data class LocalService(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("jump_url")
    val jumpUrl: String = "",
)
