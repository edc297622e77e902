package com.telrenia.android.localnews.network.rsp

import pc.b_2

data class VisibleConfig(
    @b_2("default_limit") val defaultLimit: Int,
    @b_2("lang_limit") val langLimit: Map<String, Int>,
)
