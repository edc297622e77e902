/*
 * Handles two kinds of callback for a news content fragment, chosen by the type given at
 * construction. With type 0 and a non-null argument, it flips the fragment's follow flag between 0
 * and 1 and passes the new state to the adapter. If the host is a NewsDetailActivity whose
 * timeline fragment is added and has a binding, that timeline's first paragraph is then rebound
 * with the activity's news. Any other type treats the argument as a comment-count event and copies
 * the count onto the matching news and recommended items.
 */
package app.newsdetail

import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class FollowAndCommentListener(private val fragment: BaseNewsContentFragment<*>, private val type: Int) : (Any?)->Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                if (p1 != null) {
                    val param = fragment.news

                    if (param != null) {
                        // Any value other than 0 counts as followed, so 1 becomes 0 and 0 becomes
                        // 1; the shared news object is changed in place before the adapter is
                        // told.
                        if (param.followed == 0) {
                            param.followed = 1
                        } else {
                            param.followed = 0
                        }
                        fragment.adapter?.updateFollowState(param)
                        val activity = fragment.activity
                        if (activity is NewsDetailActivity) {
                            activity.timeLineFragment?.let {
                                if (it.isAdded) {
                                    val binding = it.binding
                                    binding?.let { timeLineBinding ->
                                        val tp = it.activity
                                        if (tp is NewsDetailActivity) {
                                            val tmp = tp.news
                                            if (tmp != null) {
                                                timeLineBinding.firstParagraph.bindNews(tmp)
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // With a non-zero type, an argument of any other class, or null, throws a
                // ClassCastException or NullPointerException at this cast.
                val event = p1 as CommentListActivityUpdateCommentCountEvent
                if (fragment.news?.newsId == event.newsId) {
                    val news = fragment.news
                    if (news != null) {
                        news.showCommentCount = event.commentCount
                        fragment.viewModel.loadDetailComments(news)
                    }
                }
                fragment.adapter?.apply {
                    // Each recommended item whose newsId matches gets the new count and a refresh
                    // by position with the payload "commentUpdate", so the adapter can rebind just
                    // that row with a payload.
                    this.currentList?.mapIndexed { index, model ->
                        if (model is ParagraphModel.RecommendCommonNews) {
                            if (event.newsId == model.news.newsId) {
                                model.news.showCommentCount = event.commentCount
                                fragment.adapter?.notifyItemChanged(index, "commentUpdate")
                            }
                        }
                    }
                }
            }
        }
    }
}
