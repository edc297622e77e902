/*
 * Gson response wrapper exposing the exchange_info object as a mutable, nullable applyInfo.
 */
package com.telrenia.android.localnews.model.reading

import com.google.gson.annotations.SerializedName

class ReadingApplyRsp(
    @SerializedName("exchange_info")
    var applyInfo: ReadingAwardBean? = null
)
