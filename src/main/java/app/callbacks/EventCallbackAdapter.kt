package app.callbacks

import actions.PendingAction
import admob.AdMobRevenueParser
import admob.AdMobRewardedAd
import adsdk.AdSdkInitializer
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.credentials.playservices.HiddenActivity
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import app.news.view.BaseBindingActivity
import com.amazon.aps.ads.util.ApsMraidHandler
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFf1iSDK
import com.appsflyer.internal.AFf1lSDK
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.maticoo.sdk.video.exo.A
import com.maticoo.sdk.video.exo.A0
import com.maticoo.sdk.video.exo.util.q_2
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.jalvator.ads.optAdApi.helper.AssistCallback
import credentials.CredentialErrorCodes
import databinding.NewsDetailActivityBinding
import handlers.ValueCallback
import location.LocationUpdater
import com.telrenia.android.localnews.R
import revenue.AdRevenueInfo

/**
 * One callback object for several listener interfaces. Calls are forwarded to [target];
 * [kind] picks the forwarding where one method serves more than one use.
 */
class EventCallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : OnFailureListener,
    AFf1iSDK,
    ListenerSet.Event<Any?>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    Continuation<Any?, Any?>,
    q_2<Any?>,
    MediaCodecUtil.e_2<Any?>,
    DTBMRAIDCloseButtonListener,
    OnApplyWindowInsetsListener,
    OnSuccessListener<Any?>,
    AssistCallback,
    TabLayoutMediator.TabConfigurationStrategy,
    OnPaidEventListener,
    OnCompleteListener<Any?> {

    override fun a(o: Any?) {
        // Only kind 5 forwards to A.b. Other kinds take the analytics forwarding.
        when (kind) {
            5 -> (target as A).b(o as A0)
            else -> com.maticoo.sdk.video.exo.analytics.e_2.e(
                target as com.maticoo.sdk.video.exo.analytics.a_2,
                o as com.maticoo.sdk.video.exo.analytics.c_2,
            )
        }
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val context: Context = target as SearchActivity
        tab.a(
            when (position) {
                0 -> context.getString(R.string.App_Tab_News)
                1 -> context.getString(R.string.App_Home_Video)
                2 -> context.getString(R.string.App_Tab_Media)
                3 -> context.getString(R.string.App_Comment_Sent)
                else -> context.getString(R.string.App_Tab_News)
            }
        )
    }

    override fun getScore(o: Any?): Int {
        val codecInfo = o as androidx.media3.exoplayer.mediacodec.d_2
        val format = target as androidx.media3.common.a_2
        val formatMime: String? = format.m
        val codecMime: String = codecInfo.b
        val mimeMatches = codecMime.equals(formatMime) || codecMime.equals(MediaCodecUtil.b(format))
        // A codec scores 1 only if its MIME type matches the format's MIME type or the one from
        // MediaCodecUtil.b, and codecInfo.c also accepts the format; otherwise it scores 0. A null
        // format MIME never equals codecMime, so only the second comparison can match then.
        return if (mimeMatches && codecInfo.c(format, false)) 1 else 0
    }

    override fun invoke(o: Any?) {
        AnalyticsCollector.E(target as AnalyticsListener.EventTime, o as AnalyticsListener)
    }

    /**
     * The task's result is not checked, so the action runs whether the task succeeded, failed or
     * was cancelled.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as PendingAction).invoke()
    }

    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        // Only ApiException status codes listed in retryableStatusCodes give CREATE_INTERRUPTED.
        // Every other exception reports CREATE_UNKNOWN.
        val errorType = if (e is ApiException && CredentialErrorCodes.retryableStatusCodes.contains(e.statusCode)) {
            "CREATE_INTERRUPTED"
        } else {
            "CREATE_UNKNOWN"
        }
        // activity.n must be non-null here. The !! throws before the error reaches the activity
        // otherwise.
        activity.a(activity.n!!, errorType, "During save password, found password failure response from one tap " + e.message)
    }

    override fun onPaidEvent(value: AdValue) {
        val rewardedAd = (target as AdMobRewardedAd.LoadCallback).owner
        rewardedAd.rewardedAd.getResponseInfo()
        // One parsed revenue object is shared by both calls below.
        val revenue: AdRevenueInfo = AdMobRevenueParser.parse(4, value)
        // The revenue is reported before listeners are notified, and both receive the same object.
        rewardedAd.reportPaid(revenue)
        rewardedAd.notifyPaid(revenue)
    }

    override fun onRemoteConfigUpdateFinished(sdk: AFf1lSDK) {
        AFb1vSDK.e(target as AFb1vSDK, sdk)
    }

    override fun onSuccess(o: Any?) {
        // Kind 11 forwards the result to a ValueCallback. Every other kind ignores the response
        // and starts location updates.
        when (kind) {
            11 -> (target as ValueCallback).invoke(o)
            else -> {
                val response = o as LocationSettingsResponse?
                val updater = target as LocationUpdater
                // A default LocationRequest is used, so the request's settings are the library
                // defaults.
                val request = LocationRequest()
                // Passing the main looper delivers locationCallback results on the main thread.
                val mainLooper = Looper.getMainLooper()
                updater.locationClient.requestLocationUpdates(request, updater.locationCallback, mainLooper)
            }
        }
    }

    override fun reInitSdk() {
        AdSdkInitializer.initialize(target as Application)
    }

    override fun then(task: Task<Any?>): Any? {
        return CrashlyticsWorker.d(target as Runnable, task)
    }

    override fun useCustomButtonUpdated() {
        ApsMraidHandler.e(target as ApsMraidHandler)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity: BaseBindingActivity<*> = target as NewsDetailActivity
        try {
            // 1 = status bars, 2 = navigation bars
            val top: Int = insets.getInsets(1).top
            val bottom: Int = insets.getInsets(2).bottom
            val topParams = (activity.binding as NewsDetailActivityBinding).topBar.layoutParams
            // Margins are applied only when the bar's layout params support them. Otherwise the
            // bar keeps its position and nothing is reported.
            if (topParams is ViewGroup.MarginLayoutParams) {
                // Reassigning layoutParams requests a new layout, so the changed margin takes
                // effect.
                topParams.topMargin = top
                (activity.binding as NewsDetailActivityBinding).topBar.layoutParams = topParams
            }
            val bottomParams = (activity.binding as NewsDetailActivityBinding).bottomBar.layoutParams
            if (bottomParams is ViewGroup.MarginLayoutParams) {
                bottomParams.bottomMargin = bottom
                (activity.binding as NewsDetailActivityBinding).bottomBar.layoutParams = bottomParams
            }
        } catch (t: Throwable) {
            // A failure is only printed. Margins already set stay applied, and the insets are
            // still consumed.
            t.printStackTrace()
        }
        // CONSUMED stops these insets reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}
