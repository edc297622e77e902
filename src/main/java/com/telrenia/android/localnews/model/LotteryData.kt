package com.telrenia.android.localnews.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One draw of the Brazilian lotteries list (/api/localization/br/lotteryList). lottery_type says
 * which of the result objects is filled: Loteca the soccer one, EasyLot and Lotomania their own,
 * DoubleSena, Federal and PlusMillionaire theirs, every other type the lucky-day one.
 */
class LotteryData(
    @SerializedName("id") var id: String = "",
    @SerializedName("lottery_type") var lotteryType: Int = 0,
    @SerializedName("draw_time") var drawTime: Long = 0,
    @SerializedName("soccer_lottery_data") var soccerLotteryData: SoccerLottery? = null,
    @SerializedName("easy_lottery_data") var easyLotteryData: BaseLotteryData? = null,
    @SerializedName("number_mania_lottery_data") var numberManiaLotteryData: BaseLotteryData? = null,
    @SerializedName("double_draw_data") var doubleDrawData: DoubleDraw? = null,
    @SerializedName("federal_data") var federalData: Federal? = null,
    @SerializedName("lucky_day_data") var luckyDayData: LuckyDay? = null,
    @SerializedName("more_millionaire_data") var moreMillionaireData: MoreMillionaire? = null,
) {

    /** Null for a type code that LotteryType does not hold. */
    val lotteryTypeEnum: LotteryType?
        get() = LotteryType.entries.firstOrNull { it.value == lotteryType }

    /** The lottery's name, as the draw's push message gives it. */
    fun typeName(context: Context): String = LotteryItemMessage(lotteryType = lotteryType).typeName(context)

    /** The draw's day (draw_time, epoch milliseconds) as dd/MM/yyyy; empty when it is not set. */
    fun getFormattedDrawDate(): String =
        if (drawTime <= 0) "" else SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(Date(drawTime))
}
