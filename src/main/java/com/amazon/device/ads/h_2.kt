/*
 * Runs one deferred call chosen by action, casting target and argument to the types that branch
 * expects, so a mismatched pair throws ClassCastException. Action 4 decides whether an
 * InnerSplashMgr's ViewGroup counts toward an impression. Action 6 logs an event with parameters
 * from a Bundle, action 7 searches a city, and any unlisted action reports an ecpm for a
 * ReverseGeocodeTask listener.
 */
package com.amazon.device.ads

import ads.topon.AdNetworkUtils
import ads.topon.ReverseGeocodeTask
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.audio.a_2
import app.ads.support.VastTrackerHelper
import app.fensatix.CrashGuard
import app.display.VastMediaHelper
import app.events.EventForwarder
import app.measurement.AdEventTracker
import app.settings.AppSettingsProvider
import com.anythink.core.api.ATAdInfo
import com.appsflyer.internal.AFi1kSDK
import com.maticoo.sdk.ad.utils.GpUtil
import com.telrenia.android.localnews.ui.home.CitySearchFragment
import com.jalvator.ads.admanager.log.AdLog
import com.tp.adx.sdk.InnerSplashMgr
import com.tp.adx.sdk.util.InnerLog
import com.tp.common.InnerImpressionUtils
import com.tp.vast.VastManager

class h_2(
    val action: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> DTBAdMRAIDBannerController.q(target as DTBAdMRAIDBannerController, argument as View)
            1 -> AFi1kSDK.d(target as AFi1kSDK, argument as Runnable)
            2 -> GpUtil.a(target as Context, argument as String)
            3 -> (target as a_2).apply {
                b.`this$0`.analyticsListener.onAudioSinkError(argument as Exception)
            }
            4 -> (target as InnerSplashMgr).apply {
                val nativeInfo = q
                // Prefer the image asset with id 201, fall back to 203
                val needImageAsset =
                    nativeInfo?.assets?.firstOrNull { it.id == 201 && it.img != null }?.img
                        ?: nativeInfo?.assets?.firstOrNull { it.id == 203 && it.img != null }?.img

                // When m demands visibility, the check fails if the group is not VISIBLE, not
                // shown, 100px or smaller in either dimension, or has no visible global rect. A
                // failing group is passed to a(group), and the branch returns without counting it.
                val needViewVisible = InnerImpressionUtils.needViewVisible(m)
                val group = argument as ViewGroup
                if (needViewVisible) {
                    if (group.visibility != View.VISIBLE || !group.isShown) {
                        InnerLog.v("InnerSDK", "view is not visible")
                        a(group)
                        return
                    }
                    if (group.width <= 100 || group.height <= 100 ||
                        !group.getGlobalVisibleRect(Rect())
                    ) {
                        a(group)
                        return
                    }
                }
                // isCover receives the chosen image's w and h, or 0 for each when neither asset
                // was found.
                if (!InnerImpressionUtils.isCover(
                        group, m, needImageAsset?.w ?: 0,
                        needImageAsset?.h ?: 0
                    )
                ) {
                    // Each passing check increments C, and reporting waits until C reaches
                    // getValidCount(m). For example, with a valid count of 3 and C starting at 0,
                    // the first two passes go to a(group) and the third one reports.
                    C++
                    if (C >= InnerImpressionUtils.getValidCount(m)) {
                        // The group is stored in B before the trackers, the media report and
                        // e?.onAdImpression() run. Each null k, n or e is skipped.
                        B = group
                        k?.let {
                            AdEventTracker.create(it).apply {
                                sendLoaded()
                                sendImpression()
                            }
                        }
                        n?.sendShowEndAd(1)
                        VastTrackerHelper.getInstance()
                        VastTrackerHelper.fireCreativeViewTrackers(d())
                        VastMediaHelper.reportMediaUrl(o, n, VastManager.getVastNetworkMediaUrl(d()))
                        e?.onAdImpression()
                    } else {
                        a(group)
                    }
                } else {
                    a(group)
                }
            }
            5 -> (target as com.maticoo.sdk.video.exo.drm.u_2).b(argument as com.maticoo.sdk.video.exo.drm.v_2)
            // Nothing is logged when CrashGuard.isIgnored reports EventForwarder. A failed cast or
            // a throw from the logger is caught and handed to CrashGuard.handleCrash instead of
            // propagating.
            6 -> if (!CrashGuard.isIgnored(EventForwarder::class.java)) {
                try {
                    val eventName = target as String
                    val parameters = argument as Bundle
                    val context = AppSettingsProvider.getContext()
                    val appEventsLogger = com.facebook.appevents.n_2(context, null)
                    appEventsLogger.e(eventName, parameters)
                } catch (throwable: Throwable) {
                    CrashGuard.handleCrash(EventForwarder::class.java, throwable)
                }
            }
            7 -> (target as CitySearchFragment).apply {
                // The search runs only while the fragment is not detached, and argument must be a
                // String.
                if (!isDetached) {
                    searchCity(argument as String)
                }
            }
            else -> {
                // Every action not listed above lands here. The computed ecpm is stored, logged
                // and reported, and the return then skips the fallback. A null native ad or a null
                // ATAdInfo reports 0.0 instead.
                val task = (target as ReverseGeocodeTask.Listener).task
                val nativeAd = task.nativeAd
                if (nativeAd != null) {
                    val info = argument as ATAdInfo?
                    if (info != null) {
                        task.ecpm = AdNetworkUtils.getEcpm(nativeAd, info, "d")
                        AdLog.d("third", "[Topon] [原生] 计算ecpm1：${task.ecpm}")
                        task.onEcpmResult(task.ecpm)
                        return
                    }
                }
                task.onEcpmResult(0.0)
            }
        }
    }
}
