/*
 * Native ad callback that, on its first ad state change, opens a hot-news dialog for the news held
 * by the weather detail activity's popup; the other callbacks do nothing.
 */
package com.telrenia.android.localnews.ui.home.weather

import ads3.NativeAdCallback
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import kotlin.jvm.internal.Ref
import app.newsdetail.NewsDetailLauncher

/**
 * The shown flag is a shared BooleanRef, so its holder can see once this listener has acted.
 */
internal class AdEventListener(
    private val shown: Ref.BooleanRef,
    private val activity: WeatherDetailActivity
) :
    NativeAdCallback {

    override fun onAdPrepare() {

    }

    override fun onAdClick(adRevenue: Double, adType: Int) {

    }

    override fun onAdShow(optAdInfo: OptAdInfo?) {

    }

    override fun onAdReward(optAdInfo: OptAdInfo?, i: Int) {

    }

    override fun onAdStateChanged(b: Boolean) {
        if (!shown.element) {
            activity.popup?.let { pop ->
                val act = pop.activity
                if (!act.isFinishing) {
                    try {
                        pop.currentNews
                            ?.let { news -> NewsDetailLauncher.openHotNewsDialog(act, news) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // This is set even when the popup is null, its activity is finishing or opening
            // failed, so later state changes never retry.
            shown.element = true
        }
    }
}
