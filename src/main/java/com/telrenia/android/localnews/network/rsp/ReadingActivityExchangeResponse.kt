/*
 * Wraps a reply's exchange_list as ReadingAwardBean items; with no default, an absent key leaves
 * it null.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.reading.ReadingAwardBean

data class ReadingActivityExchangeResponse(
    @SerializedName("exchange_list")
    val exchangeList: List<ReadingAwardBean>?
)
