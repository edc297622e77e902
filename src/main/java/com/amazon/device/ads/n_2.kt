package com.amazon.device.ads

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import app.ui.binding.EarthquakeBinding
import app.ui.binding.ActivityHotNewsBinding as HotNewsBinding
import binding.TopNewsBinding
import app.ui.binding.WeatherScreenBinding
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFg1mSDK
import com.facebook.appevents.j_2
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.topic.TopicFragment
import com.jalvator.ads.admanager.log.AdLog
import com.vungle.ads.internal.presenter.MRAIDPresenter
import com.vungle.ads.internal.util.ThreadUtil
import app.fensatix.CrashGuard
import delegate.LocaleDelegate
import java.lang.ref.WeakReference
import ad.loader.BaseAdLoader2
import ad.loader.NewAdLoadCallback
import locale.LocaleListImpl
import locale.LocaleListWrapper
import session.SessionManager
import state.StateController
import storage.LocaleStore
import app.dispatch.DeferredTaskRunnable
import widget.ChipOverflowLayout

/** Runnable that runs one of several small tasks, chosen by its index. */
class n_2 : Runnable {
    /**
     * The mode picks the branch in run. The target must match that branch's cast. Any mode outside
     * 0 to 15 falls to the EarthquakeFragment branch.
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
            // Runs only on API 33 and up, and only while the locales metadata holder service is
            // not enabled. Enabling it at the end marks the work done, so later runs skip it.
            // localeStorageSynced is set on every path, including older APIs.
            6 -> {
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    val context = u as Context
                    val componentName = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    if (context.packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    ) {
                        val appLocales: LocaleListWrapper
                        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                            // 获取App当前的语言
                            var localeService: Any? = null
                            // The first delegate that is still alive and has a context supplies
                            // the locale service. Cleared references and null contexts are
                            // skipped. If none qualifies, the app locales count as empty.
                            val iterator = LocaleDelegate.activeDelegates.iterator()
                            while (iterator.hasNext()) {
                                val delegate = (iterator.next() as WeakReference<*>).get() as LocaleDelegate?
                                        ?: continue
                                val delegateContext = delegate.context ?: continue
                                localeService = delegateContext.getSystemService(Context.LOCALE_SERVICE)
                                break
                            }
                            appLocales = if (localeService != null) {
                                val list: LocaleList = LocaleDelegate.LocaleServiceHelper.getLocales(localeService)
                                LocaleListWrapper(LocaleListImpl(list))
                            } else {
                                LocaleListWrapper.emptyList
                            }
                        } else {
                            appLocales = LocaleDelegate.requestedLocales ?: LocaleListWrapper.emptyList
                        }
                        // Stored tags go to the system only when no app locales are set, so an
                        // existing choice is never overwritten. If the locale service is null,
                        // nothing is set, yet the component is still enabled below.
                        if (appLocales.impl.localeList.isEmpty) {
                            // No app locales set yet: hand the stored ones to the system
                            val storedTags = LocaleStore.readLocaleTags(context)
                            val localeService = context.getSystemService(Context.LOCALE_SERVICE)
                            if (localeService != null) {
                                LocaleDelegate.LocaleServiceHelper.setLocales(
                                    localeService,
                                    LocaleDelegate.LocaleParser.forLanguageTags(storedTags)
                                )
                            }
                        }
                        // DONT_KILL_APP keeps the process running when the component state
                        // changes.
                        context.packageManager.setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }
                LocaleDelegate.localeStorageSynced = true
            }
            7 -> (u as StateController.FragmentCallback).onServicePreConnected()
            8 -> (u as TopicFragment).refresh()
            9 -> (u as SessionManager).dispatchUpdate()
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
                    // Scrolls to position 0 only when refreshLayout.v is true. The delayed c_2
                    // mode 9 task is posted either way. A failure, such as a binding of another
                    // type, is printed and not propagated.
                    if ((activity.binding as HotNewsBinding).refreshLayout.v) {
                        (activity.binding as HotNewsBinding).recyclerView.i0(0)
                    }
                    (activity.binding as HotNewsBinding).recyclerView.postDelayed(
                            c_2(activity, 9), 500L
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            14 -> {
                val fragment = u as TopNewsFragment
                // With a null binding, no task is posted.
                val list = (fragment.binding as TopNewsBinding?)?.list
                list?.postDelayed(c_2(fragment, 11), 500L)
            }
            15 -> {
                (u as ChipOverflowLayout).apply {
                    showAnimator.start()
                    // hideTask runs 2000 ms after the show animation starts.
                    runDelayed(2_000L, hideTask)
                }
            }
            else -> {
                // Nothing is posted while the binding is null.
                val fragment = u as EarthquakeFragment
                (fragment.binding as EarthquakeBinding?)?.let {
                    it.contentView.postDelayed(androidx.activity.j_2(fragment, 12), 500L)
                }
            }
        }
    }
}
