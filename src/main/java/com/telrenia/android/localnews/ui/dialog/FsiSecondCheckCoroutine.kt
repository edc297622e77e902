/*
 * Works out a reward offer for the full-screen notification permission dialog and writes it into
 * the dialog's text views, with the key values coloured. The reward points and a
 * points-to-currency rate are gathered first and formatted into a price. The work then switches to
 * the main dispatcher to build coloured spans on the dialog's binding. The rate and symbol come
 * from a cached currency record in MMKV, or else from a per-country config.
 */
package com.telrenia.android.localnews.ui.dialog

import app.api.UserManager
import app.ui.binding.FsiPermissionDialogBinding
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.network.rsp.CurrencyInfo
import com.tencent.mmkv.MMKV
import app.util3.HashUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.location.CityLocator2
import com.telrenia.android.localnews.R
import app.task.runOnIoContext
import app.util2.formatNumberWithComma
import app.util2.getAppLocale
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class FsiSecondCheckCoroutine(private val dialog: FsiPermissionDialog) {
    suspend fun loadSecondCheck() {
        val userCountry = UserManager.getUser()?.lastCountry ?: CityLocator2.detectCountryCode()
        val userKey = UserManager.getUser()?.lastCountry ?: CityLocator2.detectCountryCode()
        // Countries without an entry in countryConfigs use usdConfig. The config is only used when
        // the cached rate is missing or not positive.
        val config = NoticePermissionDialog.countryConfigs[userCountry] ?: NoticePermissionDialog.usdConfig
        // Points come from the first task whose id is 5. An empty list or null points gives 0,
        // which is then replaced by the default.
        var coins = runOnIoContext().filter { it.id == 5 }.takeIf { it.isNotEmpty() }?.get(0)?.points ?: 0
        // No points from the notice-permission task: use the default amount
        if (coins == 0) {
            coins = 500
        }

        var finalValue = 0
        var currencySymbol = "$"
        try {
            val currencyData = try {
                MMKV.defaultMMKV().decodeString("mmkv_key_cache_currency_info") ?: ""
            } catch (e: Exception) {
                ""
            }
            // Any failure reading MMKV or parsing the JSON yields null, which leaves the rate at 0
            // so the config fallback applies.
            HashUtil.getGson().fromJson(currencyData, CurrencyInfo::class.java)
        } catch (e: Exception) {
            null
        }?.also {
            finalValue = it.chargeRate
            currencySymbol = it.symbol ?: "$"
        }
        if (finalValue <= 0) {
            finalValue = config.pointsRatio
            currencySymbol = config.currency
        }
        // The price is points divided by the rate, rounded up to two decimals and formatted with
        // the app locale's separators. For example, 500 points at rate 300 gives 1.666…, shown as
        // $1.67.
        val price = currencySymbol + DecimalFormat("0.00", DecimalFormatSymbols(getAppLocale())).format(BigDecimal(coins).divide(BigDecimal(finalValue), 2, RoundingMode.CEILING))
        val coinsText = coins.toLong().formatNumberWithComma()
        withContext(Dispatchers.Main) {
            dialog.also { owner ->
                (owner.binding as? FsiPermissionDialogBinding)?.also {
                    // The resource takes the points text and the price as its two format
                    // arguments. Each is found again by indexOf, so each highlight covers the
                    // first place that text appears.
                    val text = String.format(dialog.getString(R.string.App_New_Notification_Tips2), coinsText, price)
                    val spannableStr = SpannableStringBuilder(text)
                    val startC = text.indexOf(coinsText)
                    val endC = startC + coinsText.length
                    spannableStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(owner.requireContext(), R.color.c5)), startC, endC, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val startP = text.indexOf(price)
                    val endP = startP + price.length
                    spannableStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(owner.requireContext(), R.color.c5)), startP, endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    it.secondCheckText.text = spannableStr
                }

                val offlineSetting = dialog.getString(R.string.App_Menu_Offline_Setting)
                // The offline-setting label is inserted into the close tip and coloured the same
                // way as the reward values.
                val text2 = dialog.getString(R.string.App_FSI_Fullscreen_CloseTips, offlineSetting)
                val spannableStr2 = SpannableStringBuilder(text2)
                val startOS = text2.indexOf(offlineSetting)
                val endOS = startOS + offlineSetting.length
                spannableStr2.setSpan(ForegroundColorSpan(ContextCompat.getColor(owner.requireContext(), R.color.c5)), startOS, endOS, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                (owner.binding as? FsiPermissionDialogBinding)?.closeTipsText?.text = spannableStr2
            }
        }
    }
}
