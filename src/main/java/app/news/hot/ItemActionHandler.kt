/*
 * Routes click callbacks from lists to the screen that owns them, with the constructor's kind
 * choosing how the target and the three arguments are read. Kind 0 treats the target as
 * HotNewsActivity and loads cover images, kind 1 handles comment-list actions on a
 * CommentListFragment, kind 2 forwards trending keywords from a TopNewsFragment to a
 * SearchActivity, and any other kind passes three strings to a CitySearchFragment. The handler
 * also serves as an OnCommentClickListener, whose more-replies callback re-enters invoke. The
 * casts are unchecked, so a target or argument of the wrong type throws ClassCastException.
 */
package app.news.hot

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util2.AnalyticsReporter
import app.util2.loadCoverImage
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.dialog.DelCommentDialog
import com.telrenia.android.localnews.ui.home.CitySearchFragment
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import app.listener.OnCommentClickListener
import app.news.view.ClickEventType

class ItemActionHandler(private val target: Any, private val kind: Int) : Function3<Any?, Any?, Any?, Any?>, OnCommentClickListener {
    // The comment list's "more replies" row: kind 1 opens the comment's replies for this click kind.
    override fun onMoreClick(comment: Comment) {
        invoke(null, comment, ClickEventType.CLICK_COMMENT_MORE_HINT)
    }

    /**
     * Always returns Unit; the result carries no information for callers.
     */
    override fun invoke(view: Any?, data: Any?, clickType: Any?): Any? {
        when (kind) {
            0 -> {
                val imageView = view as View
                val cid = clickType as ClickEventType
                val activity = target as HotNewsActivity
                // Both image click types load the same way, and each needs a News payload and a
                // ShapeableImageView, otherwise nothing happens.
                if (cid == ClickEventType.LOAD_CACHE_IMAGE && data is News && imageView is ShapeableImageView) {
                    imageView.loadCoverImage(activity.lifecycleScope, data)
                }
                if (cid == ClickEventType.LOAD_CACHE_IMAGE_SPEC && data is News && imageView is ShapeableImageView) {
                    imageView.loadCoverImage(activity.lifecycleScope, data)
                }
            }
            1 -> {
                val cid = clickType as ClickEventType
                val frag = target as CommentListFragment
                // Comment list actions, keyed by the click type the rows report
                when (cid) {
                    // A row's reply button: a comment is answered here, a reply below.
                    ClickEventType.COMMENT_OPERATION, ClickEventType.CLICK_COMMENT_REPLY -> {
                        val clickNews = data
                        if (clickNews is Comment) {
                            // Nothing is shown if the fragment has no menu dialog.
                            frag.commentMenuDialog?.let { d ->
                                d.show(frag.objType, frag.newsId, clickNews.id, clickNews.content, clickNews.userName, clickNews.userId)
                            }
                        }
                        // A reply arriving as an operation or reply click is re-dispatched as
                        // COMMENT_REPLY, so it gets the reply form of the dialog; a Comment
                        // instead gets its own id and no reply id.
                        if (clickNews is ReplyComment) invoke(view, clickNews, ClickEventType.COMMENT_REPLY)
                    }
                    ClickEventType.CLICK_COMMENT_PROFILE -> {
                        val clickNews = data
                        // Comments and replies open the same profile screen with the fragment's
                        // comment type; other payloads are ignored.
                        if (clickNews is Comment) {
                            UserHomePageActivity.start(frag.requireActivity(), clickNews.userName, clickNews.userId, frag.commentType)
                        } else if (clickNews is ReplyComment) {
                            UserHomePageActivity.start(frag.requireActivity(), clickNews.userName, clickNews.userId, frag.commentType)
                        }
                    }
                    ClickEventType.COMMENT_REPLY -> {
                        val clickNews = data
                        if (clickNews is ReplyComment) {
                            // For a reply the parent comment's id goes first and the reply's own
                            // id is passed last.
                            frag.commentMenuDialog?.let { dialog ->
                                dialog.show(
                                    frag.objType,
                                    frag.newsId,
                                    clickNews.commentId,
                                    clickNews.content,
                                    clickNews.userName,
                                    clickNews.userId,
                                    clickNews.id,
                                )
                            }
                        }
                    }
                    ClickEventType.CLICK_COMMENT_MORE_HINT -> {
                        val clickNews = data
                        if (clickNews is Comment) {
                            val context = frag.requireActivity()
                            // The replies screen is opened with the fragment's object type and
                            // news id, the comment's id and a fixed 0.
                            context.startActivity(RepliesListActivity.Navigator.createIntent(context, frag.objType, frag.newsId, clickNews.id, 0))
                        }
                    }
                    ClickEventType.CLICK_COMMENT_MENU -> {
                        val clickNews = data
                        if (clickNews is ReplyComment) {
                            // Replies test isSelf() and comments the isSelf property; a value of 1
                            // leads to the delete dialog, anything else to the menu.
                            if (clickNews.isSelf() == 1) {
                                val bean = frag.news
                                // Without the fragment's news no delete dialog is shown and the
                                // click does nothing.
                                if (bean != null) {
                                    // Deleting a reply passes both the parent comment id and the
                                    // reply id; a comment passes only its own id and content.
                                    DelCommentDialog(frag.objType, bean, clickNews.commentId, clickNews.id, clickNews.content).showDialog(frag.childFragmentManager)
                                }
                            } else {
                                // The clicked reply is stored on the fragment before the menu
                                // opens; the bundle carries its author and from_comment set to
                                // true.
                                frag.replyComment = clickNews
                                val dialog = CommentMenuDialog()
                                val bundle = Bundle()
                                bundle.putLong("user_id", clickNews.userId)
                                bundle.putString("user_name", clickNews.userName)
                                bundle.putBoolean("from_comment", true)
                                dialog.arguments = bundle
                                dialog.showDialog(frag.childFragmentManager)
                            }
                        } else if (clickNews is Comment) {
                            if (clickNews.isSelf == 1) {
                                val bean = frag.news
                                if (bean != null) {
                                    DelCommentDialog(frag.objType, bean, clickNews.id, content = clickNews.content).showDialog(frag.childFragmentManager)
                                }
                            } else {
                                // Same as for replies, but the comment is stored in frag.comment
                                // and from_comment is false.
                                frag.comment = clickNews
                                val dialog = CommentMenuDialog()
                                val bundle = Bundle()
                                bundle.putLong("user_id", clickNews.userId)
                                bundle.putString("user_name", clickNews.userName)
                                bundle.putBoolean("from_comment", false)
                                dialog.arguments = bundle
                                dialog.showDialog(frag.childFragmentManager)
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
            2 -> {
                if (data is DailyTrendingNewsInfo) {
                    // The event is reported before the host check, so it is counted even when the
                    // host is not a SearchActivity.
                    AnalyticsReporter.reportEvent("Search_HotKeyWords_Click")
                    val act = (target as TopNewsFragment).activity
                    if (act is SearchActivity) {
                        act.applySearchKey(data.keywords, true)
                    }
                }
            }
            else -> {
                // In this branch the three arguments are reused as strings: admin, city and code,
                // in that order.
                val admin = view as String
                val city = data as String
                val code = clickType as String
                (target as CitySearchFragment).onSubmitCity(admin, city, code)
            }
        }
        return Unit
    }
}
