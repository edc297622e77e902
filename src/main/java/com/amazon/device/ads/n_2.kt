package com.amazon.device.ads

import app.ui.binding.ActivityHotNewsBinding as HotNewsBinding
import app.ui.binding.WeatherScreenBinding
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFg1mSDK
import com.facebook.appevents.j_2
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.jalvator.ads.admanager.log.AdLog
import com.vungle.ads.internal.presenter.MRAIDPresenter
import com.vungle.ads.internal.util.ThreadUtil
import app.fensatix.CrashGuard
import ad.loader.BaseAdLoader2
import ad.loader.NewAdLoadCallback
import app.dispatch.DeferredTaskRunnable
import com.telrenia.android.localnews.ui.news.detail.i0

/** Runnable that runs one of several small tasks, chosen by its index. */
class n_2 : Runnable {
    /**
     * The mode picks the branch in run. The target must match that branch's cast.
     * Left out, as nothing builds them: kind 6, androidx AppCompat's own locale sync (its private
     * delegate, locale list and store classes exist nowhere here); kinds 7 and 9, library session
     * and state callbacks (`StateController`, `SessionManager`, which exist nowhere); and another
     * version's screens: kind 8 (`TopicFragment.refresh`), kind 14 (a TopNewsFragment binding with
     * `list`), kind 15 (a ChipOverflowLayout with `showAnimator`/`hideTask`) and the default
     * branch (an EarthquakeFragment binding with `contentView`), none of which this version holds.
     */
    constructor(target: Any?, mode: Int) {
        this.n = mode
        this.u = target
    }

    @JvmField
    val n: Int

    @JvmField
    val u: Any?

    override fun run() {
        val u = this.u
        when (n) {
            0 -> DTBAdMRAIDInterstitialController.f(u as DTBAdMRAIDInterstitialController)
            1 -> AFLogger.a(u as Array<AFg1mSDK>?)
            2 -> {
                val reason = u as com.facebook.appevents.q_2
                // j_2.d is skipped while CrashGuard marks j_2 as ignored. Any Throwable it raises
                // goes to handleCrash and is not propagated.
                if (!CrashGuard.isIgnored(j_2::class.java)) {
                    try {
                        j_2.d(reason)
                    } catch (e: Throwable) {
                        CrashGuard.handleCrash(j_2::class.java, e)
                    }
                }
            }
            3 -> MRAIDPresenter.e(u as MRAIDPresenter)
            4 -> ThreadUtil.a(u as () -> Unit)
            5 -> {
                val activity = u as WeatherDetailActivity
                val viewBinding = activity.binding as WeatherScreenBinding
                // This schedules DeferredTaskRunnable mode 6 on the recycler view, 500 ms later, with the
                // activity as target.
                viewBinding.recycler.postDelayed(DeferredTaskRunnable(6, activity), 500L)
            }
            10 -> {
                (u as NewAdLoadCallback).loader.checkCache(true)
            }
            11 -> {
                val loader = u as BaseAdLoader2<*, *>
                // The message marks the 9-second timeout path of handleCustomAssist before the
                // result is sent.
                AdLog.d(
                        "algorithm",
                        "[${loader.placementId}] handleCustomAssist 9秒超时处理"
                )
                loader.notifyToponResult()
            }
            12 -> {
                (u as NewsContentFragment).mainHandler.sendEmptyMessage(1)
            }
            13 -> {
                val activity = u as HotNewsActivity
                try {
                    // Scrolls to position 0 only while refreshLayout is refreshing (GUESS: the
                    // scrambled flag `v` taken as isRefreshing). The delayed c_2
                    // mode 9 task is posted either way. A failure, such as a binding of another
                    // type, is printed and not propagated.
                    if ((activity.binding as HotNewsBinding).refreshLayout.isRefreshing) {
                        (activity.binding as HotNewsBinding).recyclerView.i0(0)
                    }
                    (activity.binding as HotNewsBinding).recyclerView.postDelayed(
                            c_2(activity, 9), 500L
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
