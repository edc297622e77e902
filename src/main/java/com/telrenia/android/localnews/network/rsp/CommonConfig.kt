package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/** sys/queryConfig: the app's settings from the server. */
data class CommonConfig(
    @SerializedName("app_config") val appConfig: AppConfig? = null
)
