package app.post

import android.app.Activity
import android.content.Intent
import android.view.View
import app.api.UserManager as UserPreferences
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.core.eventbus.AcceptLocalNoticeEvent
import com.telrenia.android.localnews.core.eventbus.PreferenceEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.push.MorningNightPaperActivity
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import com.telrenia.android.localnews.ui.settings.PrivacySettingActivity
import com.telrenia.android.localnews.widget.NoticePermissionFloatingView

/**
 * One callback type shared by many screens. caseId selects the branch, and target and param must
 * have the types that branch casts to, or a ClassCastException is thrown.
 * Left out: cases 1 (MeFragment's RefreshUserEvent: resetSelectedImages, updateAddMedia, privacy,
 * interactPrivacy, updateEffectInfo), 3 (PreferenceActivity's save result: binding.confirmButton,
 * updatePreferenceCategories, updateFollowState), 7 (InteractionView.onViewClick) and 8
 * (CitySearchActivity.onCitiesLoaded): another version's bodies over members the tree doesn't
 * hold; nothing builds these cases. Case 4 reports the close through the activity's
 * reportClose(location) (its trackEvent in the other version).
 */
class PageActionHandler(private val target : Any?, private val caseId : Int) : (Any?) -> Unit {
    override fun invoke(param : Any?){
        when(caseId){
            0 -> {
                param as View
                AnalyticsReporter.reportEvent("PostLink_Next_Click")
                with(target as PostQuoteActivity){
                    val link = quoteCache
                    // With no cached quote nothing is returned and the activity stays open.
                    link?.let{
                        val intent = Intent()
                        intent.apply {
                            putExtra("extra_obj_type", it.objType)
                            putExtra("extra_link_id", it.newsId)
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }

            2 -> {
                val p1 = param as PreferenceEvent
                with(target as NewsFragment){
                    if(p1.userLoaded){
                        // A missing stored list counts as empty. When the user is loaded, the
                        // adapter refreshes only if the stored categories differ from categoryIds.
                        // Otherwise it always refreshes.
                        if((UserPreferences.getPreferenceCategoryList() ?: arrayListOf<Long>()) != categoryIds){
                            refreshAdapter()
                        }
                    }else{
                        refreshAdapter()
                    }
                }
            }

            4 -> {
                param as View
                with(target as MorningNightPaperActivity){
                    reportClose("Close")
                    dismissPush()
                }
            }
            5 -> {
                param as View
                // Here target must be a function taking no arguments.
                target as ()-> Unit
                target()
            }
            6 -> {
                val p1 = param as AcceptLocalNoticeEvent
                with(target as NoticePermissionFloatingView){
                    refreshVisibility()
                }
            }
            9 -> {
                param as View
                (target as NewsNotificationSettingsActivity).requestNotificationPermission()
            }
            10 -> {
               param as View
               with(target as PrivacySettingActivity){
                   // Nothing happens while user is null.
                   user?.apply {
                       interactInfoForSelf = 0
                       bindUser(this)
                   }
               }
            }

            else -> {
                // Every other caseId expects a RefreshUserEvent and an EarthquakeFragment target.
                param as RefreshUserEvent
                (target as EarthquakeFragment).onPrepare()
            }
        }
    }
}
