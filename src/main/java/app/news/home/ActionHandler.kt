/*
 * Runs one of several small callbacks, picked by the actionType given at construction, on the
 * captured target and sometimes on the argument passed to invoke. The kinds cover starting a news
 * API session, running a plain function, clearing the notice list, push screen actions, settings
 * screen refreshes and a location save result. The default kind loads ads on a news detail holder.
 * Only kind 1 returns a computed value, and every other kind returns Unit.
 */
package app.news.home

import app.api.NewsApi
import app.holder.detail.NewsDetailWebViewHolder
import app.location.CityLocator
import app.util2.AnalyticsReporter
import app.util2.showToast
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.req.InitType
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.push.ForceNewsPushActivity
import com.telrenia.android.localnews.ui.push.WeatherWarningPushActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment

/**
 * Left out: kind 0, NorLocalFragment's followed-city match (`getCityId`, which stands nowhere);
 * NorLocalFragment, another version's local page that nothing creates, stays out of the build.
 */
class ActionHandler(val target: Any?, val actionType: Int) : (Any?) -> Any? {
    /**
     * Each branch casts target, and for kinds 1 and 7 also p1, to its own type, so pairing a kind
     * with the wrong target type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when(actionType){
            1 -> return (p1 as NewsApi).initEnter(target as InitType)
            // A null target makes this kind do nothing.
            2 -> target?.also { (it as ()->Unit).invoke() }
            3 -> (target as NoticeViewModel).noticeListLiveData.postValue(ArrayList())
            4 -> ForceNewsPushActivity.openMainScreen(target as ForceNewsPushActivity)
            5 -> {
                val activity = target as WeatherWarningPushActivity
                AnalyticsReporter.reportEvent("Sum_BadWeather_ActivityClick")
                activity.dismissKeyguard()
                // A missing newsId is sent as 0L rather than skipping the launch.
                activity.startActivity(MainActivity.IntentFactory.createNewsIdIntent(
                    10005,
                    (activity.newsId?.toLong() ?: 0L),
                    5,
                    "26",
                    "New_BadWeather_Local"))
                activity.dismissPush()
            }
            6 -> {
                val activity = target as AppSettingActivity
                activity.refreshLogoutVisibility()
                // The location row (menu_location), as AppSettingActivity itself refreshes it.
                activity.binding.menuLocation.setRightText(CityLocator.getDisplayName())
            }
            // A null result is ignored; true reports success to the fragment and false shows the
            // failure toast.
            7 -> if (p1 != null) {
                if (p1 as Boolean) {
                    (target as LocationSettingFragment).onSaveSuccess()
                } else {
                    (target as LocationSettingFragment).getString(R.string.App_Preference_Failed_Content).showToast()
                }
            }
            else -> {
                val activity = target as NewsDetailWebViewHolder
                // Ads load only when the holder's activity is still alive and an ad request has
                // already been flagged.
                if (!activity.context.isFinishing && activity.adsRequested.get()) {
                    activity.loadAds()
                } else {
                    activity.context.isFinishing
                    activity.adsRequested.get()
                }
            }
        }
        return Unit
    }
}
