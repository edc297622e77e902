/*
 * Carries one optional cpi string read from the "cpi" JSON key.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class CampaignCpi(
    @SerializedName("cpi")
    val cpi: String? = null
)
