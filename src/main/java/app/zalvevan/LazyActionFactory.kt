/*
 * Builds a lazily needed value for whichever object is passed as owner, choosing the branch by
 * kind. Each branch casts owner to one concrete type, so a kind paired with a different owner type
 * throws ClassCastException. Some branches read intent or argument extras with defaults, some
 * build and wire a no-network view into a binding container, and one runs only side effects. Any
 * kind outside 0 to 11 falls into the else branch, which expects a CitySearchActivity.
 */
package app.zalvevan

import app.ui.binding.SafetyReportBinding
import app.ui.binding.TabPagerBinding7
import app.ui.click.DialogClickListener
import com.telrenia.android.localnews.db.NewsDb_Impl
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment
import com.telrenia.android.localnews.ui.comment.AllCommunityGuidelinesActivity
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.ui.dialog.SearchCityNoFindDialog
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import app.news.db.LocalPushDaoImpl
import ui.callback.ViewActionListener
import listeners.RetryClickAction
import app.event.ColorRes
import app.util2.AnalyticsReporter
import video.VideoListHelper
import app.localnews.widget.NoNetworkView

class LazyActionFactory(
    val owner: Any,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // A null intent (through the safe call) and a missing extra both yield 1, so a
                // launch without KEY_FOR_CITY reads as 1.
                return (owner as EventNewsListActivity).intent?.getIntExtra(
                    "KEY_FOR_CITY",
                    1
                ) ?: 1
            }

            1 -> {
                // A null arguments Bundle, or one without KEY_LON, yields 0.0.
                return (owner as EventNewsListFragment).arguments?.getDouble(
                    "KEY_LON"
                ) ?: 0.0
            }

            2 -> {
                // The view is attached to this binding's container, so the binding must already be
                // set when this runs.
                val vb = ((owner as SafetyReportActivity).binding as SafetyReportBinding)
                return NoNetworkView(owner).apply {
                    attachTo(vb.container)
                    setBackground(ColorRes.BACKGROUND)
                    // The retry action receives both the new view and the activity.
                    setRetryListener(RetryClickAction(1, this, owner))
                }
            }

            3 -> {
                // Unlike kind 0, intent is not null-checked here; a missing extra returns 0L.
                return (owner as HistoryTaskRankingListActivity).intent.getLongExtra(
                    "ex_key_def_open_activity_id",
                    0L
                )
            }

            4 -> {
                val room = owner as androidx.room.c_2
                return !room.a.l() || room.a.p()
            }

            5 -> {
                // Same pattern as kind 2, but it leaves the background unset and uses a
                // DialogClickListener for retry.
                val vb = ((owner as UserHomePageActivity).binding as TabPagerBinding7)
                return NoNetworkView(owner).apply {
                    attachTo(vb.container)
                    setRetryListener(DialogClickListener(1, this, owner))
                }
            }

            6 -> {
                // Each call creates a new inner adapter bound to this fragment instance.
                return (owner as UserReactionAndPostFragment).PageAdapter()
            }

            7 -> {
                val fragment = owner as NewsVideoListFragment
                val helper = VideoListHelper(fragment.recyclerView, fragment.videoAdapter, null)
                // The helper is returned only after init, so the caller receives it already set up
                // over the fragment's list and adapter.
                helper.init()
                return helper
            }

            8 -> {
                // Without the extra the comment type reads as 0.
                return (owner as RepliesListActivity).intent.getIntExtra(
                    "extra_key_comment_type",
                    0
                )
            }

            9 -> {
                return LocalPushDaoImpl(owner as NewsDb_Impl)
            }

            10 -> {
                val act = owner as ReportCommentDialog
                // The click is logged with the dialog's report type as ObjType before the
                // guidelines screen opens.
                AnalyticsReporter.reportEventWithParams(
                    "Comment_Report_CommunityGuidelines_Click",
                    "ObjType",
                    act.getReportType()
                )
                AllCommunityGuidelinesActivity.start(
                    act.requireActivity(),
                    false
                )
                // Function0 still needs a value, so this side-effect-only branch returns Unit.
                return Unit
            }

            11 -> {
                // Each call creates a new handler with isEnabled set to true.
                return (owner as PostActivity).ElectionModeHandler(
                    isEnabled = true
                )
            }

            else -> {
                return SearchCityNoFindDialog().apply {
                    // The dialog's submit action is routed to the city search activity.
                    onSubmit = ViewActionListener(owner as CitySearchActivity, 3)
                }
            }
        }
    }
}
