package com.telrenia.android.localnews.model

import pc.b_2

/**
 * Every field defaults to null, so a no-argument instance exists and absent values stay null.
 */
class Federal(
    @b_2("localSorteio")
    var drawLocation: String? = null,
    @b_2("nomeMunicipioUfSorteio")
    var drawCityState: String? = null,
    @b_2("premios")
    var prizes: List<FederalPrize>? = null,
) : BaseLotteryData() {
    class FederalPrize(
        @b_2("bilhete")
        var ticket: String? = null,
        @b_2("posicao")
        var position: Int? = null,
        @b_2("valorPremio")
        var prizeValue: Double? = null
    )
}
