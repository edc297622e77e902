package app.dispatch

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import app.util2.dpToPx
import app.ui.binding.PostBinding
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1nSDK
import com.facebook.GraphRequest
import com.google.android.material.tabs.TabLayout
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
import org.json.JSONArray
import java.util.Locale

// Runs a deferred action on the target object; mid selects the action.
// Kinds 5 (a latch of a library's), 10 (the Facebook SDK's app-indexing session), 12 and the last
// (the Maticoo player's internals) of the merged class ran library code that no app code starts:
// they stay out. So do kinds 6 and 7 (the ad SDK's waterfall loaders BaseAdCache and
// AdLoadCallback rechecking their cache): only those loaders build them, and they stay out of the
// build (three copies of one loader that nothing in the app calls).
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
            8 -> {
                if ((outer as MainActivity).newsFragment != null) {
                    val event = SwitchNavBottomEvent(0)
                    (EventViewModelProvider.getEventViewModel() as EventBusCore?)
                        ?.postEvent(false, SwitchNavBottomEvent::class.java.name, event)
                }
            }
            9 -> {
                val activity = outer as PostActivity
                // The runnable may run after the activity has begun closing, so the keyboard is
                // shown only while it is alive.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    val etContent: AppCompatEditText = (activity.binding as PostBinding).etContent
                    activity.showKeyboard(etContent)
                    // The follow-up onInputShown() exists nowhere in this version's PostActivity and
                    // is left out: nothing builds kind 9 (PostActivity posts its own keyboard lambda).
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
            else -> Unit
        }
    }
}
