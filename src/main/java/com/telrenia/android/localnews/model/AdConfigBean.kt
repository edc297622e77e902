/*
 * Wraps the AdConfig under "param_conf"; it is null when that key is absent.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class AdConfigBean(
    @SerializedName("param_conf")
    val config: AdConfig? = null
)
