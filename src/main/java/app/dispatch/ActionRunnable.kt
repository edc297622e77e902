package app.dispatch

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import ad.loader.AdCacheLoader
import ad.loader.BaseAdCache
import app.util2.dpToPx
import binding.PostBinding
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1nSDK
import com.facebook.GraphRequest
import com.google.android.material.tabs.TabLayout
import com.maticoo.sdk.video.exo.source.F
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.tp.adx.sdk.common.InnerTaskManager
import com.tp.adx.sdk.ui.views.InnerSecondEndCardView
import com.tp.adx.sdk.ui.views.s_2
import com.tradplus.ads.mgr.interstitial.InterstitialMgr
import eventbus.EventBusCore
import viewmodel.events.EventViewModelProvider
import j2.e_2
import org.json.JSONArray
import java.util.Locale

// Runs a deferred action on the target object; mid selects the action.
class ActionRunnable(val outer: Any, val mid: Int) : Runnable {
    override fun run() {
        when (mid) {
            0 -> (outer as HeadlinesFragment).reportVisibleItems()
            1 -> DTBAdMRAIDBannerController.t(outer as DTBAdMRAIDBannerController)
            2 -> AFb1vSDK.f(outer as AFd1nSDK)
            3 -> InterstitialMgr.i(outer as InterstitialMgr)
            4 -> {
                val cardView = outer as InnerSecondEndCardView
                InnerTaskManager.getInstance().runOnMainThread(s_2(cardView))
            }
            5 -> {
                val callback = outer as e_2
                // All checks and the decrement hold callback.a's lock; the nested lock below is
                // reentrant. Nothing happens once m is set. Reaching exactly 0 calls callback.a();
                // going below 0 stores an IllegalStateException in n instead.
                synchronized(callback.a) {
                    if (!callback.m) {
                        val count = --callback.l
                        if (count <= 0L) {
                            if (count < 0L) {
                                val exception = IllegalStateException()
                                synchronized(callback.a) {
                                    callback.n = exception
                                }
                            } else {
                                callback.a()
                            }
                        }
                    }
                }
            }
            6 -> (outer as BaseAdCache<*, *>).checkCache(true)
            7 -> (outer as AdCacheLoader.AdLoadTimeoutTask).loader.checkCache(true)
            8 -> {
                if ((outer as MainActivity).newsFragment != null) {
                    val event = SwitchNavBottomEvent(0)
                    (EventViewModelProvider.getEventViewModel() as EventBusCore?)
                        ?.post(false, SwitchNavBottomEvent::class.java.name, event)
                }
            }
            9 -> {
                val activity = outer as PostActivity
                // The runnable may run after the activity has begun closing, so the keyboard is
                // shown only while it is alive.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    val etContent: AppCompatEditText = (activity.binding as PostBinding).etContent
                    activity.showKeyboard(etContent)
                    activity.onInputShown()
                }
            }
            10 -> {
                val appId = outer as String
                if (!k9.a_2.b(v8.b_2::class.java)) {
                    try {
                        val bundle = Bundle()
                        val identifiers = com.facebook.internal.b_2.a_2.a(s8.k_2.a())
                        val extInfoArray = JSONArray()
                        val model = Build.MODEL
                        // extinfo is a positional JSON array: model, identifier or "", "0", a
                        // "1"/"0" flag, then language_country such as "en_US".
                        extInfoArray.put(model ?: "")
                        if (identifiers?.a() != null) {
                            extInfoArray.put(identifiers.a())
                        } else {
                            extInfoArray.put("")
                        }
                        extInfoArray.put("0")
                        extInfoArray.put(if (a9.f_2.c()) "1" else "0")
                        var locale: Locale? = null
                        try {
                            locale = s8.k_2.a().resources.configuration.locale
                        } catch (e: Exception) {
                        }
                        // Falls back to the default locale when reading the configuration throws
                        // or yields null.
                        if (locale == null) {
                            locale = Locale.getDefault()
                        }
                        extInfoArray.put(locale.language + "_" + locale.country)
                        val extInfo = extInfoArray.toString()
                        bundle.putString("device_session_id", v8.b_2.a())
                        bundle.putString("extinfo", extInfo)
                        // Locale.US keeps the path independent of the device locale, e.g.
                        // "123/app_indexing_session".
                        val path = String.format(Locale.US, "%s/app_indexing_session", *arrayOf<Any>(appId))
                        val response = GraphRequest(null, path, bundle, s8.q_2.POST, null).c().b
                        val indexingEnabled = v8.b_2.g
                        // A missing response or missing field counts as false.
                        indexingEnabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
                        if (!indexingEnabled.get()) {
                            v8.b_2.e = null
                        } else {
                            v8.b_2.d?.c()
                        }
                        v8.b_2.h = false
                    } catch (e: Throwable) {
                        // Any Throwable is passed to k9.a_2.a instead of escaping run().
                        k9.a_2.a(v8.b_2::class.java, e)
                    }
                }
            }
            11 -> {
                val tabLayout = outer as TabLayout
                for (i in 0 until tabLayout.tabCount) {
                    // The tab views live in the TabLayout's first child.
                    val tabsView: ViewGroup = tabLayout.getChildAt(0) as ViewGroup
                    val tabView: View = tabsView.getChildAt(i)
                    val layoutParams =
                        tabView.layoutParams as ViewGroup.MarginLayoutParams
                    // With 3 tabs the start margins are 16, 10 and 10 dp, and only the last tab
                    // gets a 16 dp end margin.
                    val endMargin = if (i == tabLayout.tabCount - 1) 16.dpToPx().toInt() else 0
                    if (i == 0) {
                        layoutParams.setMargins(16.dpToPx().toInt(), 0, endMargin, 0)
                    } else {
                        layoutParams.setMargins(10.dpToPx().toInt(), 0, endMargin, 0)
                    }
                    tabView.requestLayout()
                }
            }
            12 -> (outer as com.maticoo.sdk.video.exo.scheduler.e_2).a()
            else -> (outer as F).k()
        }
    }
}
