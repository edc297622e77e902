/*
 * Serves as one click listener for many screens: actionId picks a branch, and holder and data are
 * cast to the types that branch expects, so a handler built with a mismatched pair throws
 * ClassCastException on click. Branches open news details, load likes or full content, expand a
 * web article, send comments behind a guidelines check, open media or related-news pages, submit a
 * rating, or pass comment user clicks to the holder's listener. Any actionId outside 0 to 7 falls
 * to the comment branch.
 */
package app.zalvevan

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.comment2.CommentViewHolder
import app.comment.SendCommentCoroutine
import app.mycontent.ClickDispatcher
import app.mycontent.FallbackValueProvider
import app.mycontent.fullNewsLoadCoroutine
import app.mycontent.MyContentLikeViewModel
import app.newsclick.LambdaDispatcher
import app.news.view.ClickEventType
import app.newsdetail.NewsDetailLauncher
import app.ui.binding.CommentInputBinding
import app.ui.binding.ItemNewsActionBinding
import app.ui.binding.RateDialogBinding
import app.ui.binding.WebPageBinding
import app.util.ContextUtils
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.CommunityGuidelinesDialog
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeVideoFragment
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.relate.RelateNewsActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

class ViewClickHandler(
    val actionId: Int,
    val holder: Any,
    val data: Any,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        when (actionId) {
            // Opens the tapped item's news with the "CrimeMap" source; a null item or null news
            // info does nothing.
            0 -> {
                val newsViewHolder = holder as ZalveVanActivity.NewsViewHolder
                val activity = data as ZalveVanActivity
                val newsInfo = newsViewHolder.newsItem?.newsInfo
                if (newsInfo != null) {
                    NewsDetailLauncher.openNewsByEventType(
                        activity, newsInfo, "CrimeMap", ""
                    )
                }
            }
            1 -> {
                val holder = holder as MyContentLikeVideoFragment.ContentAdapter.ContentHolder
                val fragment = data as MyContentLikeVideoFragment
                // Loads likes keyed by the content's object type and news id; a holder with no
                // content does nothing.
                holder.content?.let { content ->
                    val viewModel = fragment.viewModel
                    val value = viewModel
                    (value as MyContentLikeViewModel).loadUserLikes(
                        newsType = content.objType, newsId = content.newsId
                    )
                }
            }
            2 -> {
                val holder = holder as UserReactionAndPostFragment.UserContentHolder
                val fragment = data as UserReactionAndPostFragment
                val content = holder.userContent
                // User content takes priority; the news fallback is used only when userContent is
                // null.
                if (content != null) {
                    UserReactionAndPostFragment.handleCardClick(
                        fragment, content, UserReactionAndPostFragment.CardSource.ROOT
                    )
                } else {
                    holder.news?.let { news ->
                        val clickDispatcher = ClickDispatcher(fragment, 0)
                        // Only Post and Discuss news load full content, and other object types do
                        // nothing. Missing post or election content sends newsId 0L to the load.
                        if (news.objType == ObjTypeEnum.Post.type) {
                            val postContent = news.getRealPostContent()
                            fragment.lifecycleScope.launch { fullNewsLoadCoroutine(fragment, postContent?.newsId ?: 0L, { code, n -> clickDispatcher(code, n) }, news.objType) }
                        } else if (news.objType == ObjTypeEnum.Discuss.type) {
                            val electionContent = news.realElectionContent
                            fragment.lifecycleScope.launch { fullNewsLoadCoroutine(fragment, electionContent?.newsId ?: 0L, { code, n -> clickDispatcher(code, n) }, news.objType) }
                        }
                    }
                }
            }
            3 -> {
                val fragment = holder as NewsContentWebFragment
                val binding = data as WebPageBinding
                // Runs only while the scroll view is collapsed, so taps after expanding do
                // nothing.
                if (!binding.scrollView.isExpanded) {
                    AnalyticsReporter.reportEvent("WebDetail_See_Full")
                    val webView = binding.webView
                    webView.fullyExpanded = true
                    binding.tvActionTip.setVisibility(View.GONE)
                    // 8 is View.GONE, so the cover is hidden just like the tip above.
                    binding.viewCover.setVisibility(8)
                    fragment.expandWebHeight = true
                    val topOffset = fragment.topOffset
                    val contentHeight = webView.webContentHeight
                    // The web content height is raised to the top offset when that is larger. For
                    // example, topOffset 1200 over contentHeight 900 sets 1200, while a topOffset
                    // of 0 leaves the height unchanged.
                    if (topOffset > 0 && topOffset > contentHeight) {
                        webView.webContentHeight = topOffset
                    }
                    // The container's scroll position is captured before the container is reset to
                    // the top below. The web view is then scrolled to that position, so the offset
                    // moves from the outer container into the web view.
                    fragment.scrollRecordIndex = binding.scrollView.getScrollY()
                    fragment.reservedFlag = true
                    val nestedContainer = binding.scrollView
                    // Aborting the scroller both before and after scrollTo stops any running fling
                    // from moving the container off the top again.
                    nestedContainer.scroller.abortAnimation()
                    nestedContainer.scrollTo(0, 0)
                    nestedContainer.scroller.abortAnimation()
                    webView.scrollTo(0, fragment.scrollRecordIndex)
                }
            }
            4 -> {
                // If reading the agreement flag throws, the user is treated as not having agreed
                // and is shown the dialog.
                val agreed = try {
                    MMKV.l().b("is_agree_community_guidelines", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                val binding = data as CommentInputBinding
                val activity = holder as NewsCommentActivity
                // Users who have not agreed see the guidelines dialog, whose agree callback runs
                // LambdaDispatcher with the binding and code 6. Users who have agreed send the
                // comment directly on the main scope.
                if (!agreed) {
                    CommunityGuidelinesDialog().apply {
                        onAgreeCallback = { LambdaDispatcher(binding, 6)() }
                        onDismissCallback = { FallbackValueProvider(2).invoke() }
                    }.showDialog(activity.supportFragmentManager)
                } else {
                    NewsCoroutines.mainScope.launch {
                        SendCommentCoroutine(binding, activity)()
                    }
                }
            }
            5 -> {
                val context = (holder as ItemNewsActionBinding).getRoot().getContext()
                val activity = ContextUtils.findActivity(context)
                if (activity != null) {
                    val news = data as News
                    // A mediaId of 0 opens nothing, and neither does a context that has no
                    // activity.
                    if (news.mediaId != 0) {
                        MediaHomeActivity.Launcher.start(
                            activity, news.mediaId, true
                        )
                    }
                }
            }
            6 -> {
                val fragment = holder as RateDialogFragment
                val activity = fragment.getActivity()
                // Without an attached activity, neither the analytics event nor the submission
                // happens.
                if (activity != null) {
                    AnalyticsReporter.reportEventWithParams(
                        "ScoreDialog_FeedBack_Submit_Click", "From", fragment.source
                    )
                    // The grade_done write happens before submission, and a failed write is
                    // swallowed so the rating is still submitted.
                    try {
                        MMKV.l().r("grade_done", true)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    val binding = data as RateDialogBinding
                    activity.lifecycleScope.launch(
                        block = RateDialogFragment.SubmitRateCoroutine(fragment, binding)
                    )
                }
            }
            7 -> {
                AnalyticsReporter.reportEvent("NewsList_RelatedNews_Click")
                val holder = holder as TextView
                val news = data as News
                RelateNewsActivity.Launcher.start(
                    holder.getContext(),
                    news.newsId
                )
            }
            else -> {
                // Passes the click to the holder's listener along with the comment and CLICK_USER.
                val comment = data as Comment
                val holder = holder as CommentViewHolder
                holder.onClickLister.invoke(view, comment, ClickEventType.CLICK_USER)
            }
        }
    }
}
