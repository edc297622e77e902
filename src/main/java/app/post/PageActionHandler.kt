package app.post

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.data.UserPreferences
import app.util2.AnalyticsReporter
import app.util2.showToast
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.AcceptLocalNoticeEvent
import com.telrenia.android.localnews.core.eventbus.PreferenceEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.PreferenceActivity
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.push.MorningNightPaperActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import com.telrenia.android.localnews.ui.settings.PrivacySettingActivity
import com.telrenia.android.localnews.widget.NoticePermissionFloatingView
import com.telrenia.android.localnews.widget.interaction.InteractionView
import kotlinx.coroutines.launch

/**
 * One callback type shared by many screens. caseId selects the branch, and target and param must
 * have the types that branch casts to, or a ClassCastException is thrown.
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

            1 -> {
                param as RefreshUserEvent
                with(target as MeFragment){
                    resetSelectedImages()
                    updateAddMedia()
                    privacy = -1L
                    interactPrivacy = -1L
                    // false switches to the first page without animation.
                    binding?.viewPager?.setCurrentItem(0, false)
                    bindUser()
                    updateEffectInfo()
                }
            }

            2 -> {
                val p1 = param as PreferenceEvent
                with(target as NewsFragment){
                    if(p1.userLoaded){
                        // A missing stored list counts as empty. When the user is loaded, the
                        // adapter refreshes only if the stored categories differ from categoryIds.
                        // Otherwise it always refreshes.
                        if((UserPreferences.preferenceCategoryList() ?: arrayListOf<Long>()) != categoryIds){
                            refreshAdapter()
                        }
                    }else{
                        refreshAdapter()
                    }
                }
            }

            3 -> {
                val succ = param as Boolean?
                if(succ == null) return
                with(target as PreferenceActivity){
                    // Re-enabled on both success and failure so the user can retry.
                    binding.confirmButton.isEnabled = true
                    if(succ){
                        lifecycleScope.launch { updatePreferenceCategories() }
                        val event = PreferenceEvent()
                        (o8.a_2.a() as o8.b_2?)?.g(true, PreferenceEvent::class.java.name, event)
                        lifecycleScope.launch { updateFollowState() }
                    }else{
                        getString(R.string.App_Preference_Failed_Content).showToast()
                    }
                }

            }

            4 -> {
                param as View
                with(target as MorningNightPaperActivity){
                    trackEvent("Close")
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
            7 ->{
                param as View
                (target as InteractionView).onViewClick()
            }

            8 -> {
                val result = param as ArrayList<*>
                with(target as CitySearchActivity){
                    // Runs in lifecycleScope, so the work is cancelled when the activity is
                    // destroyed.
                    lifecycleScope.launch { onCitiesLoaded(result) }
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
