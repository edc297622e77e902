package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.reading.ReadingAwardBean
import pc.b_2

/**
 * exchangeList is nullable and has no default; callers must check for null.
 */
data class ReadingActivityExchangeResponse(
    @b_2("exchange_list")
    val exchangeList: List<ReadingAwardBean>?
)
