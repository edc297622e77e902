package com.telrenia.android.localnews.model

import pc.b_2

/**
 * config defaults to null, so readers must handle a missing config.
 */
data class AdConfigBean(
    @b_2("param_conf")
    val config: AdConfig? = null
)
