/*
 * Builds the tip for the notice-permission task: it finds how many points the task pays, converts
 * them into a money amount, and sets the result on the dialog's summary text with a gift image in
 * front. The lookups run in the caller's context, and only the view update switches to the main
 * dispatcher, where it is skipped if the binding is null.
 */
package com.telrenia.android.localnews.ui.dialog

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import app.api.UserManager
import app.location.CityLocator2
import app.task.runOnIoContext
import app.util2.formatNumberWithComma
import app.util2.getAppLocale
import app.util3.HashUtil
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.CurrencyInfo
import com.telrenia.android.localnews.network.rsp.TaskItem
import com.tencent.mmkv.MMKV
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalAcceptNoticeTipDialog.setTip() {
    val pointsRatio: Int
    // The user's stored country wins over the detected one; a code with no entry in countryConfigs
    // falls back to usdConfig.
    val lastCode = UserManager.getUser()?.lastCountry ?: CityLocator2.detectCountryCode()
    UserManager.getUser()?.lastCountry ?: "-"
    CityLocator2.detectCountryCode()
    val currencyConfig =
        NoticePermissionDialog.countryConfigs[lastCode] ?: NoticePermissionDialog.usdConfig
    val taskList = runOnIoContext()
    // Task id 1 is the notice-permission task
    val filter: List<TaskItem> = taskList.filter { it.id == 1 }
    filter.size
    if (filter.isNotEmpty()) {
        val c: TaskItem = filter[0]
        pointsRatio = c.points
        "$c"
    } else {
        pointsRatio = 0
    }
    // A missing task, or one paying 0 points, is shown as 500 points.
    val points = if (pointsRatio == 0) {
        "$currencyConfig"
        500
    } else pointsRatio
    // Any failure reading or parsing the cached JSON leaves currencyInfo null; Gson also returns
    // null for an empty string.
    val currencyInfo = try {
        val str =
            try {
                MMKV.l().j("mmkv_key_cache_currency_info")
            } catch (e: Exception) {
                e.toString()
                ""
            } ?: ""
        HashUtil.getGson().fromJson(str, CurrencyInfo::class.java)
    } catch (e: Exception) {
        e.toString()
        null
    }
    currencyInfo?.chargeRate
    currencyInfo.toString()
    val chargeRate =
        if (currencyInfo == null) 0 else currencyInfo.chargeRate
    val symbol = currencyInfo?.symbol ?: "$"

    val newPointsRatio: Int
    val newCurrency: String
    // A positive cached chargeRate and its symbol, defaulting to "$", take priority; otherwise the
    // country config's ratio and currency are used.
    if (chargeRate <= 0) {
        newPointsRatio = currencyConfig.pointsRatio
        "$currencyConfig"
        newCurrency = currencyConfig.currency
    } else {
        currencyInfo.toString()
        newCurrency = symbol
        newPointsRatio = chargeRate
    }

    // Points over ratio, rounded up to two decimals: 1001 points at a ratio of 300 is 3.3366…,
    // giving 3.34, shown as "$3.34" with symbol "$".
    val resultD =
        BigDecimal(points).divide(
            BigDecimal(newPointsRatio),
            2,
            RoundingMode.CEILING
        )
    // The app locale's symbols set the decimal separator, so the same amount can read 3,34 in a
    // comma locale.
    val moneyD =
        DecimalFormat("0.00", DecimalFormatSymbols(getAppLocale())).format(resultD)
    val result = "${newCurrency}${moneyD}"

    val formattedNumber = points.toLong().formatNumberWithComma().toString()

    withContext(Dispatchers.Main) {
        val tipBinding = binding
        if (tipBinding != null) {
            val text = String.format(
                getString(R.string.App_Notification_TaskTip), formattedNumber, result
            )

            val spannableString = SpannableStringBuilder(text)
            val drawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.emoji_gft)
            val text1 = tipBinding.summaryText
            // The image is sized to the full font line height, bottom minus top, so it matches the
            // surrounding text.
            val calTextSize =
                text1.paint.fontMetricsInt.bottom - text1.paint.fontMetricsInt.top
            drawable?.setBounds(0, 0, calTextSize, calTextSize)
            val imageSpan = ImageSpan(drawable!!, ImageSpan.ALIGN_CENTER)
            // A leading space is inserted and the ImageSpan set over index 0 to 1, so the image
            // replaces that space ahead of the text.
            spannableString.insert(0, " ")
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            text1.text = spannableString
        }
    }
}
