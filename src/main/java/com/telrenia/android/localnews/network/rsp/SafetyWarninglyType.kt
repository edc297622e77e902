/*
 * Wraps a single integer read from the data_type JSON key.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

class SafetyWarninglyType(
    @SerializedName("data_type")
    val dataType: Int,
)
