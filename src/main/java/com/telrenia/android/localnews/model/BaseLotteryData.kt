package com.telrenia.android.localnews.model

import serialization.JsonKey

open class BaseLotteryData(
    @JsonKey("numeroDoConcurso")
    var drawNumber: Int? = null,

    @JsonKey("dataPorExtenso")
    var drawDateText: String? = null,

    @JsonKey("quantidadeGanhadores")
    var winnersCount: Int? = 0,

    @JsonKey("valorPremio")
    var prizeValue: Double? = 0.0,

    @JsonKey("dezenas")
    var numbers: List<String>? = null,

    @JsonKey("acumulado")
    var isJackpotAccumulative: Boolean? = false,

    @JsonKey("valorEstimadoProximoConcurso")
    var nextDrawEstimatedValue: Double? = 0.0
) {

    /**
     * While the jackpot rolls over, show the next draw's estimate; a null isJackpotAccumulative
     * counts as false and gives prizeValue.
     */
    val showAwardPrize: Double?
        get() = if (isJackpotAccumulative == true) {
            nextDrawEstimatedValue
        } else {
            prizeValue
        }
}
