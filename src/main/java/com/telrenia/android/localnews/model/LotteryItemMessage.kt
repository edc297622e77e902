/*
 * Maps a lottery draw result from JSON through Gson and turns it into a one-line push notification
 * text. pushMessage builds the text from typeName, the round number and either winner details or
 * jackpot details, and formatCurrency formats every amount it shows. No state changes; each call
 * reads only the current field values.
 */
package com.telrenia.android.localnews.model

import android.content.Context
import app.resource.StringRes
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

data class LotteryItemMessage(@SerializedName("id") var id: String = "",
                              @SerializedName("lottery_type") var lotteryType: Int = 0,
                              @SerializedName("draw_time") var drawTime: Long = 0,
                              @SerializedName("draw_date") var drawDate: String = "",
                              @SerializedName("quantidade_ganhadores") var winnerCount: Int = 0,
                              @SerializedName("acumulado") var isJackpotAccumulative: Boolean = false,
                              @SerializedName("numero_do_concurso") var gameRoundId: Int = 0,
                              @SerializedName("valor_premio") var winningAmount: Double = 0.0,
                              @SerializedName("valor_estimado_proximo_concurso") var nextDrawEstimatedValue: Double? = 0.0
) {
    /**
     * Compares lotteryType with each LotteryType code to pick a localized name. An unknown code
     * falls back to its number as text, so 12 gives "12".
     */
    fun typeName(context: Context): String {
        return when {
            (lotteryType == LotteryType.DayOfLuck.value) -> context.getString(StringRes.App_BR_Lottery9)
            (lotteryType == LotteryType.DoubleSena.value) -> context.getString(StringRes.App_BR_Lottery6)
            (lotteryType == LotteryType.Federal.value) -> context.getString(StringRes.App_BR_Lottery7)
            (lotteryType == LotteryType.Loteca.value) -> context.getString(StringRes.App_BR_Lottery8)
            (lotteryType == LotteryType.EasyLot.value) -> context.getString(StringRes.App_BR_Lottery2)
            (lotteryType == LotteryType.Lotomania.value) -> context.getString(StringRes.App_BR_Lottery4)
            (lotteryType == LotteryType.PlusMillionaire.value) -> context.getString(StringRes.App_BR_Lottery11)
            (lotteryType == LotteryType.MegaSena.value) -> context.getString(StringRes.App_BR_Lottery1)
            (lotteryType == LotteryType.Quina.value) -> context.getString(StringRes.App_BR_Lottery3)
            (lotteryType == LotteryType.SuperSeven.value) -> context.getString(StringRes.App_BR_Lottery10)
            (lotteryType == LotteryType.TimeMania.value) -> context.getString(StringRes.App_BR_Lottery5)
            else -> lotteryType.toString()
        }
    }

    fun pushMessage(context: Context): String {
        var winText = ""
        // Winner details appear only when someone won. With zero winners, winText stays empty.
        if (winnerCount > 0) {
            winText = context.getString(StringRes.App_BR_Lottery14, winnerCount.toString())
            winText += ", ${context.getString(StringRes.App_BR_Lottery23)} ${formatCurrency(winningAmount)}"
        }
        var jsRndText = winText
        // An accumulated jackpot replaces the winner details rather than adding to them. A null
        // estimate leaves only the label, with no amount.
        if (isJackpotAccumulative) {
            jsRndText = nextDrawEstimatedValue?.let {
                "${context.getString(StringRes.App_BR_Lottery13)} ${formatCurrency(it)}"
            } ?: context.getString(StringRes.App_BR_Lottery13)
        }
        // The result has the shape "<name>: <label> <round>, <details>". When the details are
        // empty, the text ends in ", ".
        return "${typeName(context)}: ${context.getString(StringRes.App_BR_Lottery12)} ${gameRoundId}, ${jsRndText}"
    }

    /**
     * The pt-BR symbols use "." for grouping and "," for decimals, with two decimals always shown,
     * so 1234567.5 gives "(R$) 1.234.567,50".
     */
    fun formatCurrency(amount: Double): String {
        // If formatting throws, this unformatted Double text, such as "(R$) 1234567.5", is
        // returned instead.
        var formattedString = "(R$) $amount"
        try {
            val locale = Locale("pt", "BR")
            val otherSymbols = DecimalFormatSymbols(locale)
            val formatter = DecimalFormat("#,##0.00", otherSymbols)
            formattedString = "(R$) ${formatter.format(amount)}"
        } catch (e: Exception) {
        }
        return formattedString
    }
}
