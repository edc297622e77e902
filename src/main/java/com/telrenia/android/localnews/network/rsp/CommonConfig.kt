package com.telrenia.android.localnews.network.rsp

import pc.b_2

/** sys/queryConfig: the app's settings from the server. */
data class CommonConfig(
    @b_2("app_config") val appConfig: AppConfig? = null
)
