/*
 * A single Function1 type is bound at construction to one target object and one case number, and
 * invoke runs only that case's body against the target, using the argument when the case needs
 * one. Most cases end at the shared Unit return, while case 9 returns its Boolean early. Any
 * caseIndex with no branch of its own, including the skipped numbers, falls to the else branch,
 * which casts the target to ShareDialog. The bodies post LiveData values, log analytics events,
 * start activities, open news detail behind a stored flag, or dismiss the dialog they belong to.
 */
package app.callbacks2

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.telrenia.android.localnews.model.NewsLiveData
import app.util2.showToastResource
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import java.util.ArrayList
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.CandidateFollowUpdateEvent
import com.telrenia.android.localnews.meltevan.MinGoogleTrendsMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.UserNewsTag
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.ui.dialog.AddTopNewsWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.DeeplinkCrimeMapDialog
import com.telrenia.android.localnews.ui.dialog.LocationChooseDialog
import com.telrenia.android.localnews.ui.dialog.PreferenceFollowDialog
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.election.ElectionViewModel
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.news.search.SearchMediasFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.ui.task.points.BonusPointsActivity
import com.tencent.mmkv.MMKV
import app.util2.AnalyticsReporter
import app.util2.showToast
import ui.task.exchange.ExchangePointViewModel
import kotlinx.coroutines.launch
import app.mycontent.MyContentPostViewModel
import app.dialog.FollowEventPop
import app.push3.PushBitmapCallback2
import com.telrenia.android.localnews.R
import app.search.SearchViewModel
import app.share2.ShareItem
import app.action.ReadingActionHandler as ShareImageAction

/**
 * Dispatches many unrelated callbacks by caseIndex, casting target and args to the types that case
 * expects, so a mismatched pair throws ClassCastException. Every case returns Unit except case 9,
 * which returns a Boolean.
 */
// Kind 1 of the merged class (NorLocalFragment's news result) is left out: that fragment is another
// version's, which nothing in this tree creates and which stays out of the build.
// Also left out (nothing in the tree builds them, and their bodies reach members that exist nowhere
// here): 5 (WeatherDetailActivity.blockMediaNews), 7 and 11 (SafetyReportActivity's and
// UserHomePageActivity's waitingNetwork), 8 (HistoryTaskRankingListActivity's binding
// ivSelectArrow/cardSelectHistory), 10 (a Room internal, k4.p_2/SupportSQLiteDatabase, that no app code runs),
// 14 (NewsDetailActivity.showAddCommentPage), 15 (ProductFragment.refreshPowerInfo), 22 (the main
// dialog queue's canShowPop) and 26 (LikeShareView.saveReportedNews).
class ActionCallback(val target: Any, val caseIndex: Int) : Function1<Any?, Any> {
    /**
     * Cases 0, 2, 9, 13, 16 and 17 cast args to a non-null type and throw on a null argument; case
     * 18 accepts null; every other case ignores args entirely.
     */
    override fun invoke(args: Any?): Any {
        when (caseIndex) {
            0 -> {
                val event = args as CandidateFollowUpdateEvent
                // The candidate is read from the shared CandidateCache, not from the event, so the
                // holder binds whatever the cache holds for that id; an id missing from the cache
                // changes nothing.
                if (event.from != CandidateSource.FromSingleDetail) {
                    val candidate = ElectionViewModel.CandidateCache.getCandidateById(event.id)
                    if (candidate != null) {
                        (target as ElectionCandidateDetailViewHolder).bindFollowState(candidate)
                    }
                }
            }

            2 -> {
                val tmpFile = args as Uri
                val activity = target as ShareAppActivity
                // With no current share UI state nothing is launched; otherwise the temporary
                // image Uri travels with the state's shareBean into the share action.
                activity.viewModel.shareUiState.value?.let {
                    activity.launchShare(
                        "ImageTwitter",
                        ShareImageAction(activity, it.shareBean, tmpFile, 1)
                    )
                }
            }

            3 -> {
                val fragment = target as PushNewsFragment
                // GUESS: the push list's reload is its refresh (the pull-to-refresh load).
                fragment.refresh()
            }

            4 -> {
                // The event is logged before the target cast, so it is recorded even if the cast
                // then throws.
                AnalyticsReporter.logEvent("TaskCenter_PointsNumber_Click")
                val activity = target as TaskActivity
                activity.startActivity(Intent(activity, BonusPointsActivity::class.java))
            }

            6 -> {
                val viewModel = target as ExchangePointViewModel
                // postValue lets this run off the main thread; the value posted is the view
                // model's own errorStatus, not one built here.
                viewModel.statusLiveData.postValue(viewModel.errorStatus)
            }

            9 -> {
                val tag = args as UserNewsTag
                // The unchecked cast does not verify element types; matching ignores case, so a
                // tag of "Sports" matches a list entry "sports", and an empty list yields false.
                return (target as List<String>).let { list ->
                    if (list.isNotEmpty()) {
                        list.any {
                            it.equals(tag.tag, true)
                        }
                    } else {
                        false
                    }
                }
            }

            12 -> {
                val vm = target as MyContentPostViewModel
                // Both updates are posted, so observers see them later on the main thread, and
                // loading is cleared together with the selection.
                vm.loadingLiveData.postValue(false)
                vm.selectedNewsLiveData.postValue(null)
            }

            13 -> {
                val news = args as News
                // The stored "deep_link_livedata" flag works as a one-shot latch: the first News
                // delivered opens detail and sets the flag, and later deliveries do nothing while
                // it stays true; a failed read counts as false.
                val hasOpenNews = try {
                    MMKV.defaultMMKV().decodeBool("deep_link_livedata", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                if (!hasOpenNews) {
                    try {
                        // A failed write is swallowed, so detail still opens but the flag may stay
                        // false and let a later News open detail again.
                        MMKV.defaultMMKV().encode("deep_link_livedata", true)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    MainActivity.openNewsDetail(target as MainActivity, news)
                }
            }

            16 -> {
                val bitmap = args as Bitmap
                (target as PushBitmapCallback2).invoke(bitmap)
            }

            17 -> {
                val event = args as AddReplyEvent
                val replyComment = event.replyInfo
                val fragment = target as CommentListFragment
                // Replies for another news id are dropped; addReply runs in the fragment's
                // lifecycleScope, so it is cancelled once that lifecycle is destroyed.
                if (replyComment.newId == fragment.newsId) {
                    fragment.lifecycleScope.launch {
                        fragment.addReply(event)
                    }
                }
            }

            18 -> {
                // A null result shows no toast; only success clears the recommend view's input,
                // and only when that view exists.
                val isSuccess = args as Boolean?
                if (isSuccess != null) {
                    val fragment = target as SearchMediasFragment
                    if (isSuccess) {
                        fragment.getString(R.string.App_Common_Action_Success).showToast()
                        fragment.recommendView?.setDefaultInput("")
                    } else {
                        fragment.getString(R.string.App_Common_Action_Fail).showToast()
                    }
                }
            }

            19 -> {
                (target as SearchViewModel).mediaResult.postValue(arrayListOf())
            }

            20 -> {
                AnalyticsReporter.logEventWithParam(
                    "Widget_Add_Click",
                    "From",
                    "Me"
                )
                val activity = target as MelteVanQuickAddActivity
                // The analytics event is sent before the target cast and before the add request.
                NewsMelteVanHelper.addWidget(
                    activity,
                    MinGoogleTrendsMelteVan::class.java,
                    NewsMelteVanHelper.WidgetOrigin.Me
                )
                // The refresh flag is set right after the add request without checking its
                // outcome.
                activity.shouldRefresh = true
            }

            21 -> {
                (target as AddTopNewsWidgetTipDialog).dismissAllowingStateLoss()
            }

            23 -> {
                val dialog = target as DeeplinkCrimeMapDialog
                dialog.cityReport?.let {
                    // A non-empty cityId gives 1, so a report for city "x" opens with KEY_FOR_CITY
                    // 1, while an empty cityId gives 2.
                    val forCity = if (it.cityId.isNotEmpty()) 1 else 2
                    val activity = dialog.requireActivity()
                    val intent = Intent(activity, ZalveVanActivity::class.java).apply {
                        putExtra("from", "Deeplink")
                        putExtra("KEY_REPORT_TYPE", 3)
                        putExtra("KEY_FOR_CITY", forCity)
                    }
                    activity.startActivity(intent)
                }
                // The dialog closes whether or not a city report was present;
                // dismissAllowingStateLoss also works after the host's state has been saved.
                dialog.dismissAllowingStateLoss()
            }

            24 -> {
                val pop = target as FollowEventPop
                // The follow action runs before the pop closes.
                pop.onFollowClick()
                pop.dismiss()
            }

            25 -> {
                val dialog = target as LocationChooseDialog
                // With no first city, neither the analytics event nor the selection callback fires
                // and the dialog simply closes; onCitySelected may itself be null.
                dialog.firstCity?.let {
                    AnalyticsReporter.logEventWithParam(
                        "Sum_Location_Number",
                        "Style",
                        "Client"
                    )
                    dialog.onCitySelected?.invoke(it)
                }
                dialog.dismissAllowingStateLoss()
            }

            27 -> {
                (target as PreferenceFollowDialog).dismissAllowingStateLoss()
            }

            28 -> {
                val dialog = target as ReportCommentDialog
                // The report type is read from the dialog for analytics before report is called.
                AnalyticsReporter.logEventWithParam(
                    "Comment_Report_AbuseVulgarities_Click",
                    "ObjType",
                    dialog.getReportType()
                )
                dialog.report(2)
            }

            else -> {
                (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_TEXT_MESSAGE)
            }

        }
        // Shared return for every case except 9, which returns from inside its own branch.
        return Unit
    }
}
