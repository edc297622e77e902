package app.ui.callback

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.location.CityLocator
import app.resource.StringRes
import app.util2.AnalyticsReporter
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.maticoo.sdk.video.exo.A
import com.maticoo.sdk.video.exo.A0
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import events.ListenerGroup
import player.PlayerEvents

/**
 * Shared callback; [kind] selects the behaviour where one interface serves several targets.
 */
class SwitchCallback(val target: Any, val kind: Int) :
    ListenerGroup.Event,
    Deferred.DeferredHandler<Any>,
    SuccessContinuation<Void, Void>,
    com.maticoo.sdk.video.exo.util.q_2,
    com.google.android.material.tabs.d_2.b_2,
    SwipeRefreshLayout.f_2
{

    // Each listener receives the host's playing state as it stands when the event is dispatched.
    override fun invoke(listener: Any?) {
        (listener as PlayerEvents.Listener).onIsPlayingChanged((target as LifecycleHost).isPlaying())
    }

    override fun a(value: Any?) {
        A.i(target as com.maticoo.sdk.video.exo.v0_2, value as A0)
    }

    override fun handle(provider: Provider<Any>?) {
        CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    override fun d(tab: TabLayout.g_2, position: Int) {


        // Kind 4 titles PostQuoteActivity tabs. Any other kind assumes a MainLocalFragment target.
        when (kind) {
            4 -> {
                val quoteMap = PostQuoteActivity.quoteCache

                target as PostQuoteActivity


                // Positions past 1 fall back to the News title, the same as position 0.
                tab.a(when (position) {
                    0 -> target.getString(StringRes.App_Tab_News)
                    1 -> target.getString(StringRes.App_Home_Video)
                    else -> target.getString(StringRes.App_Tab_News)
                })
            }
            else -> {
                target as MainLocalFragment
                val cityName = if (position == 0) {
                    CityLocator.getDisplayName()
                } else {
                    // Position 0 is always the located city. Later tabs index cityList shifted by
                    // cityIndexOffset, e.g. position 3 with offset 1 reads cityList[2].
                    val warnCityName = MainLocalFragment.cityList[position - target.cityIndexOffset]
                    warnCityName.showName
                }
                tab.a(cityName)
            }
        }
    }

    override fun c() {
        // Kind 6 refreshes FollowFragment and logs the click. Every other kind reloads the blocked
        // list of BlackListActivity.
        when (kind) {
            6 -> {
                target as FollowFragment
                target.onPrepare()
                AnalyticsReporter.reportEventWithParams(
                    "Sum_Refresh_Click",
                    "From",
                    target.getString(StringRes.App_Home_Follow)
                )
            }
            else -> {
                (target as BlackListActivity).loadBlockedList()
            }
        }
    }

    @Throws(Exception::class)
    override fun then(result: Void?): Task<Void> {
        return FirebaseRemoteConfig.g(target as FirebaseRemoteConfig, result)
    }

}
