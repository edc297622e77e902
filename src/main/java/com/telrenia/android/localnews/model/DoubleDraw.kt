/*
 * Gson model adding a second draw's numbers, winner count and draw date to BaseLotteryData; every
 * field may be null.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

class DoubleDraw(
    @SerializedName("dezenasSegundoSorteio") var secondDrawNumbers: List<String>? = null,
    @SerializedName("quantidadeGanhadoresSegundoSorteio") var secondDrawWinners: Int? = null,
    @SerializedName("dataApuracao") var drawDate: String? = null
) : BaseLotteryData()
