package app.ui.callback

import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util2.AnalyticsReporter
import app.ui.binding.ActivityCurrentTaskRankingListBinding as CurrentTaskBinding
import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.amazon.device.ads.AdRegistration
import com.maticoo.sdk.video.exo.A
import com.maticoo.sdk.video.exo.A0
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeNorFragment
import events.ListenerGroup
import player.PlayerEvents
import player.PlayerSettings

/**
 * Shared callback; [kind] selects the behaviour where one interface serves several targets.
 */
class ViewCallback(val target: Any, val kind: Int) :
    ListenerGroup.Event,
    ApsAsyncUtil.ApsExecutionListener<AdRegistration>,
    com.maticoo.sdk.video.exo.util.q_2,
    NestedScrollView.d_2,
    SwipeRefreshLayout.f_2,
    com.facebook.applinks.b_2.a_2
{

    override fun invoke(listener: Any?) {
        // Kind 0 reports the loading state. Any other kind needs a PlayerSettings target.
        when(kind) {
            0 -> {
                (listener as PlayerEvents.Listener).onIsLoadingChanged((target as LifecycleHost).isLoading)
            }
            else -> {
                (listener as PlayerEvents.Listener).onSettingsChanged(target as PlayerSettings)
            }
        }
    }


    override fun a(value: Any?) {
        A.d(target as com.maticoo.sdk.video.exo.v0_2, value as A0)
    }

    override fun onExecutionCompleted(apsResult: ApsResult?, adRegistration: AdRegistration?) {
        Aps.a(target as ApsInitializationListener, apsResult, adRegistration)
    }

    override fun a(view: NestedScrollView, scrollY: Int) {
        val location = IntArray(2)
        val binding = target as CurrentTaskBinding
        binding.anchorView.getLocationInWindow(location)
        // Alpha grows with the scroll offset until it reaches the anchor's y position in the window.
        var baseHeight = location[1] * 1.0f
        val offsetRatio = when {
            scrollY >= baseHeight ->{
                1.0f
            }
            scrollY > 0 -> {
                scrollY.toFloat() / baseHeight
            }
            else -> {
                0.0f
            }
        }
        binding.fadeView.alpha = offsetRatio
    }

    override fun c() {
        // Kind 5 reloads likes. Any other kind refreshes EarthquakeFragment and logs the click as
        // coming from Earthquake.
        when (kind) {
            5 -> {
                (target as MyContentLikeNorFragment).loadLikes(true)
            }
            else -> {
                (target as EarthquakeFragment).onPrepare()
                AnalyticsReporter.reportEventWithParams(
                    "Sum_Refresh_Click",
                    "From",
                    "Earthquake"
                )
            }
        }

    }

}
