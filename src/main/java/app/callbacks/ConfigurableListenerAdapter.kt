/*
 * Bridges ten callback interfaces from Play services tasks, AndroidX, the Google and Amazon ad
 * SDKs, ExoPlayer and Maticoo to one target object paired with an integer kind. Each callback
 * casts target, and any argument, to the type it expects and forwards the call. An adapter must
 * only be registered where that cast holds, since a mismatch surfaces as ClassCastException. Only
 * onRefresh reads kind. Both fields are set once and no other state is kept.
 */
package app.callbacks

import ads.admanager.RewardedAdWrapper as AdMobRewardedAd
import com.google.android.exoplayer2.analytics.AnalyticsListener as PlaybackAnalyticsListener
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.credentials.playservices.HiddenActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.news.view.BasePagingViewModel
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.Utils
import com.maticoo.sdk.core.imp.video.HybridAdView2
import com.maticoo.sdk.utils.ThreadSwitcher
import com.maticoo.sdk.video.exo.A
import com.maticoo.sdk.video.exo.A0
import com.maticoo.sdk.video.exo.text.o_2
import com.maticoo.sdk.video.exo.util.q_2
import com.maticoo.sdk.video.exo.v0_2
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.ui.base.BaseListFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import com.jalvator.ads.admanager.log.AdLog
import credentials.CredentialErrorCodes
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import app.util2.AnalyticsReporter as EventTracker
import java.util.concurrent.CountDownLatch

/**
 * One callback object for several listener interfaces. Calls are forwarded to [target];
 * [kind] picks the forwarding where one method serves more than one use.
 */
class ConfigurableListenerAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : OnFailureListener,
    com.maticoo.sdk.video.exo.decoder.j_2,
    SwipeRefreshLayout.OnRefreshListener,
    DTBMRAIDCloseButtonListener,
    Continuation<Any?, Any?>,
    ThreadSwitcher.Consumer<Any?>,
    ListenerRegistry.Event<Any?>,
    q_2<Any?>,
    OnApplyWindowInsetsListener,
    OnUserEarnedRewardListener {

    /**
     * The event time is dropped; only the list becomes target, under kind 6, and onRefresh would
     * treat that kind like any other non-2 value.
     */
    constructor(eventTime: PlaybackAnalyticsListener.EventTime?, list: List<*>?) : this(list, 6)

    override fun a(output: o_2) {
        (target as com.maticoo.sdk.video.exo.text.cea.j_2).a(output as com.maticoo.sdk.video.exo.text.cea.i_2)
    }

    override fun accept(o: Any?) {
        HybridAdView2.b(target as HybridAdView2, o as Float?)
    }

    override fun onRefresh() {
        // Kind 2 needs a PreferenceFragment target and every other kind a BaseListFragment, so
        // kind and target must be paired when the adapter is built.
        when (kind) {
            2 -> {
                val preferenceFragment = target as PreferenceFragment
                preferenceFragment.onPrepare()
                val category: NewsCategory? = preferenceFragment.category
                EventTracker.logEvent("Sum_Refresh_Click", "From", category?.name)
            }

            else -> {
                val viewModel = (target as BaseListFragment<*, *, *>).viewModel
                if (viewModel != null) {
                    viewModel.resetPaging()
                }
            }
        }
    }

    override fun invoke(o: Any) {
        // The listener is only type-checked; no callback is made.
        o as PlaybackAnalyticsListener
    }

    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        // Only an ApiException whose status code is in the retryable set maps to
        // CREATE_INTERRUPTED; the same exception with an unlisted code, or any other exception
        // type such as IllegalStateException, maps to CREATE_UNKNOWN.
        val errorType = if (e is ApiException && CredentialErrorCodes.retryableStatusCodes.contains(e.statusCode)) {
            "CREATE_INTERRUPTED"
        } else {
            "CREATE_UNKNOWN"
        }
        // The !! throws NullPointerException if n is still null, and a null exception message is
        // appended as the text null.
        activity.a(activity.n!!, errorType, "During create public key credential, fido registration failure: " + e.message)
    }

    override fun onUserEarnedReward(item: RewardItem) {
        val rewardedAd = target as AdMobRewardedAd
        AdLog.d("third", "[A4G] [激励] 获奖，adId：" + rewardedAd.adId)
        // Only the amount is forwarded; the reward type on the item is dropped.
        rewardedAd.notifyRewarded(item.amount)
    }

    override fun then(task: Task<Any?>): Any? {
        return Utils.a(target as CountDownLatch, task)
    }

    override fun useCustomButtonUpdated() {
        ApsInterstitialActivity.a(target as ApsInterstitialActivity)
    }

    override fun a(o: Any?) {
        A.f(target as v0_2, o as A0)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val binding = target as ViewBinding
        try {
            // 1 = status bars, 2 = navigation bars
            val top: Int = insets.getInsets(1).top
            val bottom: Int = insets.getInsets(2).bottom
            val root = binding.root
            // Left and right padding are forced to 0, so a 24 px status bar and a 48 px navigation
            // bar give padding (0, 24, 0, 48).
            root.setPadding(0, top, 0, bottom)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Returned even after a caught failure, so views further down receive the insets as
        // consumed.
        return WindowInsetsCompat.CONSUMED
    }
}
