package com.telrenia.android.localnews.network.req

import serialization.Json

/**
 * Sequence is mutable so the same request can move on while page size stays fixed.
 */
data class SequenceReq(
    @Json("sequence") var sequence: Int,
    @Json("page_size") val pageSize: Int
)
