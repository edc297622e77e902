/*
 * Routes UI callbacks from the follow, settings, city and news detail screens through one function
 * object keyed by type. The branches run a stored clear action, open the map screen from the
 * follow tab and open browser mode. Others close or report failure after a city search, or load a
 * city list in the location screen's lifecycle scope. The rest set the user's interactInfoForSelf
 * to 1 and rebind, or forward a widget add click.
 */
package app.news.home

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.settings2.CityDataLoader
import com.telrenia.android.localnews.model.City
import app.util2.showToastResource
import app.util2.Analytics as AnalyticsReporter
import app.news.view.ClickEventType
import app.holder.detail.AddMoreViewHolder
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.telrenia.android.localnews.ui.settings.PrivacySettingActivity
import kotlinx.coroutines.launch

/**
 * The type picks the branch. Both target and thiz must match the class that branch casts them to,
 * or the cast throws ClassCastException.
 * Left out: kinds 0 (NewsFragment's next tab: NewsFragment.mViewBinding), 2 (the notice permission
 * float's allow click: ShowAcceptTipCoroutine, EventBusViewModel) and 3 (InteractionView's double
 * click: processDbClick). Nothing in the tree builds them, and those members exist nowhere here.
 */
class ViewActionHandler(val target: Any, val type: Int) : (Any?) -> Unit {
    override fun invoke(thiz: Any?) {
        when (type) {
            1 -> {
                // Target must itself be a function with no arguments, and the argument is ignored.
                val clearAction = target as (() -> Unit)
                clearAction.invoke()
            }
            4 -> {
                val activity = (target as FollowFragment).requireActivity()
                AnalyticsReporter.reportEventWithParams("CrimeMap_Click", "From", "Follow")
                val intent = Intent(activity, ZalveVanActivity::class.java)
                intent.putExtra("from", "icon")
                activity.startActivity(intent)
            }
            5 -> {
                AnalyticsReporter.reportEvent("Me_ReadMode_Click")
                target as AppSettingActivity
                val intent = Intent(target, BrowserModeActivity::class.java)
                target.startActivity(intent)
            }
            6 -> {
                val result = thiz as Boolean
                target as CitySearchActivity
                if (result) {
                    // On success the activity finishes only after the dialog's cleanDone callback
                    // runs. On failure the dialog is dismissed without a state check and a failure
                    // toast is shown.
                    target.loadingDialog.cleanDone {
                        target.finish()
                    }
                } else {
                    target.loadingDialog.dismissAllowingStateLoss()
                    showToastResource(R.string.App_Report_Submit_Fail)
                }
            }
            7 -> {
                val list = thiz as ArrayList<*>
                target as LocationActivity
                // Loading runs in the activity's lifecycle scope, so it is cancelled when the
                // activity is destroyed.
                target.lifecycleScope.launch { CityDataLoader(target, list as ArrayList<City>).load() }
            }
            8 -> {
                thiz as View
                AnalyticsReporter.reportEvent("PrivacyOnly_Click")
                target as PrivacySettingActivity
                // With no user loaded, the click only logs the event. Otherwise the flag is set on
                // that user object and the screen rebinds from it.
                val user = target.user ?: return
                user.interactInfoForSelf = 1
                target.bindUser(user)
            }
            else -> {
                // The else branch catches every type not listed, including 0, 2 and 3, so those
                // types also cast target to AddMoreViewHolder.
                target as AddMoreViewHolder
                val view = thiz as View
                AnalyticsReporter.reportEventWithParams(
                    "WidgetPop_Add_Click",
                    "From",
                    "NewsDetail"
                )
                target.onClickLister.invoke(view, "", ClickEventType.CLICK_ADD_NEWS_DESK_WIDGET_TIP)
            }
        }
    }
}
