/*
 * One callback class serves several screens, with kind choosing the action run on target. Kind 0
 * closes a history push screen after tracking the close. Kind 2 opens a report dialog, and kind 4
 * sets an empty-state height. Kind 5 opens media discovery, and kind 6 removes an unblocked user
 * from the blacklist. Kind 7 resets a stored flag and posts false. Any other kind republishes a
 * media view model's list.
 */
package app.push4

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import app.localnews.widget.CommentView
import app.notice.KindPredicate
import app.notice.NewsTaskFunction
import app.resource.RawRes
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import com.airbnb.lottie.LottieAnimationView
import com.telrenia.android.localnews.core.eventbus.UnBlockUserEvent
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.push.HistoryTodayNewsPushActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.telrenia.android.localnews.widget.LikeShareView.LikeShareHelper
import com.telrenia.android.localnews.widget.interaction.InteractionCommentView
import com.tencent.mmkv.MMKV
import discovery.MediaViewModel

/**
 * The kind picks the branch, and each branch casts target and the argument to its own types. A
 * mismatched pair throws ClassCastException.
 * Left out (nothing in the tree constructs these kinds, and their bodies reach members that exist
 * nowhere): kind 1, CommentView's like animation (LikeAnimationListener, CommentView.iconSize);
 * kind 3, InteractionCommentView.onCommentClick.
 */
class CardActionCallback(
    val target: Any?,
    val kind: Int
) : (Any?) -> Unit {
    
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (target as HistoryTodayNewsPushActivity).run {
                    trackClose("Close")
                    cancelNotificationAndFinish()
                }
            }
            2 -> {
                p1 as View
                (target as LikeShareView).run {
                    val news = this.news
                    // No dialog appears when the view has no news or no context.
                    if (news != null) {
                        val ctx = context
                        if (ctx != null) {
                            LikeShareHelper.showReportDialog(ctx, news, "NewsList")
                        }
                    }
                }
            }
            4 -> {
                val height = p1 as Int
                (target as FollowFragment).run {
                    // Any null link in the binding chain leaves the height unchanged.
                    emptyStateBinding?.frameContainer?.layoutParams?.height = height
                }
            }
            5 -> {
                p1 as View
                AnalyticsReporter.reportEvent("Me_FollowingMedia_Click")
                (target as AppSettingActivity?)?.run {
                    startActivity(Intent(this, DiscoveryMediaActivity::class.java))
                }
            }
            6 -> {
                val event = p1 as UnBlockUserEvent
                (target as BlackListActivity).run {
                    (adapter as BlackListActivity.BlockedAdapter).run {
                        // The adapter is notified only when removeIf removed at least one entry,
                        // but updateEmptyState runs either way.
                        if (items.removeIf(KindPredicate(3, NewsTaskFunction(event.userId, 4)))) {
                            notifyDataSetChanged()
                        }
                    }
                    updateEmptyState()
                }
            }
            7 -> {
                try {
                    MMKV.l().r("key_save_preference_success", false)
                } catch (err: Exception) {
                    err.toString()
                }
                (target as MutableLiveData<Boolean>?)?.postValue(false)
            }
            else -> {
                (target as MediaViewModel).run {
                    // Posts the current dataList as the page value, so observers receive the list
                    // again.
                    pageLiveData.postValue(dataList)
                }
            }
        }
    }
}
