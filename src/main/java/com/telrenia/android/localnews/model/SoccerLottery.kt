package com.telrenia.android.localnews.model

import android.text.TextUtils
import pc.b_2

class SoccerLottery(
    @b_2("resultadoJogos")
    var gameResults: List<SoccerGameResult>? = null,
) : BaseLotteryData() {

    data class SoccerGameResult(
        @b_2("equipeUm")
        var teamOne: String? = null,
        @b_2("siglaUFEquipeUm")
        var teamOneStateCode: String? = null,
        @b_2("equipeDois")
        var teamTwo: String? = null,
        @b_2("siglaUFEquipeDois")
        var teamTwoStateCode: String? = null,
        @b_2("golsEquipeUm")
        var teamOneGoals: Int? = null,
        @b_2("golsEquipeDois")
        var teamTwoGoals: Int? = null,
    ) {
        /**
         * With no state code this is the team name, or "-" if the name is null. Otherwise it joins
         * them, e.g. "X" and "AB" give "X/AB".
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
         * Same rule as teamOneDesc, applied to team two.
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
