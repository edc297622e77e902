/*
 * Turns an integer code into one of several UI callbacks: the object is a one-argument function
 * that casts its stored target, and sometimes its argument, to the types the chosen branch
 * expects. Code 2 handles a reward-block hint, 3 sends a follow request, 6 logs a click and opens
 * a main screen, and any other code opens the about screen.
 */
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
import com.telrenia.android.localnews.ui.post.vipDialogCoroutine
import com.telrenia.android.localnews.ui.push.CrimeReportPushActivity
import com.telrenia.android.localnews.ui.settings.AboutActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import kotlinx.coroutines.launch

/**
 * UI callbacks of several screens, selected by [type]; [target] is the owner of the callback.
 * Left out: types 0, 1, 4 and 5, another version's bodies over members the tree doesn't hold
 * (FeedbackPopup, ElectionScheduleFragment.updateElectionSubscribe, LocationSettingFragment.Source,
 * MeFragment.refreshNoticeBadge); nothing builds these types.
 */
class ActionHandler(val target: Any, val type: Int) : (Any?) -> Any? {

    /**
     * Each branch casts with as, so a target or argument of the wrong type for the code throws
     * ClassCastException to the caller; branches run only for side effects return Unit.
     */
    override fun invoke(arg: Any?): Any? = when (type) {
        2 -> {
            val event = arg as RewardBlockHintPopEvent
            // Only hints whose from is "Post_NoADIcon" start the dialog; any other source does
            // nothing and still returns Unit.
            if (event.from == "Post_NoADIcon") {
                val fragment = target as PostFeedFragment
                // The dialog runs in the fragment's lifecycleScope, so it is cancelled when that
                // fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    vipDialogCoroutine(fragment)
                }
            }
            Unit
        }
        3 -> {
            val api = arg as NewsApi
            val mediaId = (target as NewsMediaV2).mediaId
            // Unlike the other branches, this one returns whatever followMedia returns; the id is
            // converted to Long for the request.
            api.followMedia(FollowMediaReq(mediaId.toLong()))
        }
        6 -> {
            AnalyticsReporter.logEvent("Sum_CrimeMap_ActivityClick")
            // The event is logged before navigating, so it is recorded even if opening the screen
            // throws.
            CrimeReportPushActivity.openMainScreen(target as CrimeReportPushActivity)
            Unit
        }
        else -> {
            val ctx = target as AppSettingActivity
            ctx.startActivity(Intent(ctx, AboutActivity::class.java))
            Unit
        }
    }
}
