package app.ui.callback

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.location.CityLocator
import app.resource.StringRes
import app.util2.AnalyticsReporter
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.settings.BlackListActivity

/**
 * Shared callback; [kind] selects the behaviour where one interface serves several targets. The
 * merged class's library interfaces (media3's listener events, Maticoo's player callback) ran code
 * that no app code starts: they stay out.
 */
class SwitchCallback(val target: Any, val kind: Int) :
    Deferred.DeferredHandler<Any>,
    SuccessContinuation<Void, Void>,
    TabLayoutMediator.TabConfigurationStrategy,
    SwipeRefreshLayout.OnRefreshListener
{

    override fun handle(provider: Provider<Any>?) {
        CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {


        // Kind 4 titles PostQuoteActivity tabs. Any other kind assumes a MainLocalFragment target.
        when (kind) {
            4 -> {
                val quoteMap = PostQuoteActivity.quoteCache

                target as PostQuoteActivity


                // Positions past 1 fall back to the News title, the same as position 0.
                tab.setText(when (position) {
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
                tab.setText(cityName)
            }
        }
    }

    override fun onRefresh() {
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
