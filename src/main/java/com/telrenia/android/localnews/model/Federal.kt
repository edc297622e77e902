/*
 * Lottery draw result mapped by Gson onto BaseLotteryData, adding the draw location, city and
 * state, and a prize list. Each FederalPrize holds a ticket, a position and a prize value, all
 * nullable.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

class Federal(
    @SerializedName("localSorteio")
    var drawLocation: String? = null,
    @SerializedName("nomeMunicipioUfSorteio")
    var drawCityState: String? = null,
    @SerializedName("premios")
    var prizes: List<FederalPrize>? = null,
) : BaseLotteryData() {
    class FederalPrize(
        @SerializedName("bilhete")
        var ticket: String? = null,
        @SerializedName("posicao")
        var position: Int? = null,
        @SerializedName("valorPremio")
        var prizeValue: Double? = null
    )
}
