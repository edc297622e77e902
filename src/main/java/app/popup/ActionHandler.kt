package app.popup

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.api.NewsApi
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.core.eventbus.ElectionSubscriptionEvent
import com.telrenia.android.localnews.core.eventbus.RewardBlockHintPopEvent
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.network.req.FollowMediaReq
import com.telrenia.android.localnews.ui.election.ElectionScheduleFragment
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.ui.push.CrimeReportPushActivity
import com.telrenia.android.localnews.ui.settings.AboutActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import kotlinx.coroutines.launch

/**
 * UI callbacks of several screens, selected by [type]; [target] is the owner of the callback.
 */
class ActionHandler(val target: Any, val type: Int) : (Any?) -> Any? {

    /**
     * Each branch casts target, and sometimes arg, to the type its number expects. A mismatched
     * pair throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? = when (type) {
        0 -> {
            AnalyticsReporter.logEvent("Citynofind_Feedback_Click")
            val popup = target as FeedbackPopup
            // onFeedback runs before dismiss and is skipped when it is null.
            popup.onFeedback?.invoke()
            popup.dismiss()
            Unit
        }
        1 -> {
            val event = arg as ElectionSubscriptionEvent
            val fragment = target as ElectionScheduleFragment
            // Runs in the view lifecycle scope, so it is cancelled when the fragment's view is
            // destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.updateElectionSubscribe(
                    event.electionStageId,
                    event.isSubscribe
                )
            }
            Unit
        }
        2 -> {
            val event = arg as RewardBlockHintPopEvent
            // Other sources do nothing, and target is cast only for this source.
            if (event.from == "Post_NoADIcon") {
                val fragment = target as PostFeedFragment
                fragment.lifecycleScope.launch {
                    fragment.showNoAdsVipDialog()
                }
            }
            Unit
        }
        3 -> {
            val api = arg as NewsApi
            val mediaId = (target as NewsMediaV2).mediaId
            // The only branch that returns the call's result instead of Unit.
            api.followMedia(FollowMediaReq(mediaId))
        }
        4 -> {
            val activity = (target as MainLocalFragment).requireActivity()
            LocalSettingActivity.start(
                activity,
                LocationSettingFragment.Source.Located_City
            )
            Unit
        }
        5 -> {
            val fragment = target as MeFragment
            fragment.lifecycleScope.launch {
                fragment.refreshNoticeBadge()
            }
            Unit
        }
        6 -> {
            AnalyticsReporter.logEvent("Sum_CrimeMap_ActivityClick")
            CrimeReportPushActivity.openMainScreen(target as CrimeReportPushActivity)
            Unit
        }
        else -> {
            // Every type not listed above opens AboutActivity from AppSettingActivity.
            val ctx = target as AppSettingActivity
            ctx.startActivity(Intent(ctx, AboutActivity::class.java))
            Unit
        }
    }
}
