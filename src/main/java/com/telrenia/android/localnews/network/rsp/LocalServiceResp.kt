package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * The local services list (NewsApi.getLocalServices), cached as JSON under "key_local_service".
 * GUESS: the tree holds no body for this; only its call site (the lines that read it).
 */
data class LocalServiceResp(
    @SerializedName("list")
    val list: List<LocalService> = emptyList()
)
