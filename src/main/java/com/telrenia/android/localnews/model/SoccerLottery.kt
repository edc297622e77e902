/*
 * Gson model for soccer lottery data. It holds per-match team names, state codes and goals, and
 * builds display labels that join each name with its state.
 */
package com.telrenia.android.localnews.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * gameResults stays null when the parsed JSON has no "resultadoJogos" list.
 */
class SoccerLottery(
    @SerializedName("resultadoJogos")
    var gameResults: List<SoccerGameResult>? = null,
) : BaseLotteryData() {

    data class SoccerGameResult(
        @SerializedName("equipeUm")
        var teamOne: String? = null,
        @SerializedName("siglaUFEquipeUm")
        var teamOneStateCode: String? = null,
        @SerializedName("equipeDois")
        var teamTwo: String? = null,
        @SerializedName("siglaUFEquipeDois")
        var teamTwoStateCode: String? = null,
        @SerializedName("golsEquipeUm")
        var teamOneGoals: Int? = null,
        @SerializedName("golsEquipeDois")
        var teamTwoGoals: Int? = null,
    ) {
        /**
         * Gives "name/state" when a state code is present, e.g. "Santos/SP". Without a state code
         * it gives the bare name, or "-" if the name is null.
         */
        val teamOneDesc: String
            get() {
                return if (TextUtils.isEmpty(teamOneStateCode)) {
                    teamOne ?: "-"
                } else {
                    "${teamOne}/${teamOneStateCode}"
                }
            }

        /**
         * Uses the same rule as teamOneDesc, applied to the second team.
         */
        val teamTwoDesc: String
            get() {
                return if (TextUtils.isEmpty(teamTwoStateCode)) {
                    teamTwo ?: "-"
                } else {
                    "${teamTwo}/${teamTwoStateCode}"
                }
            }
    }

}
