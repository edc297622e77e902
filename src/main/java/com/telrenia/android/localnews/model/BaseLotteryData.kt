/*
 * Holds one lottery draw result mapped by Gson from Portuguese-named JSON keys, and picks which
 * prize amount to display.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

open class BaseLotteryData(
    @SerializedName("numeroDoConcurso")
    var drawNumber: Int? = null,

    @SerializedName("dataPorExtenso")
    var drawDateText: String? = null,

    @SerializedName("quantidadeGanhadores")
    var winnersCount: Int? = 0,

    @SerializedName("valorPremio")
    var prizeValue: Double? = 0.0,

    @SerializedName("dezenas")
    var numbers: List<String>? = null,

    @SerializedName("acumulado")
    var isJackpotAccumulative: Boolean? = false,

    @SerializedName("valorEstimadoProximoConcurso")
    var nextDrawEstimatedValue: Double? = 0.0
) {

    /**
     * Returns the next draw's estimate only when the jackpot flag is exactly true; otherwise it
     * returns this draw's prize, and a null flag counts as false.
     */
    val showAwardPrize: Double?
        get() = if (isJackpotAccumulative == true) {
            nextDrawEstimatedValue
        } else {
            prizeValue
        }
}
