/*
 * Shows a compact news card on the detail page. NewsCardHolder binds a NewsFeedItemBinding over
 * the same root view, and this class then adds the views only the detail page has. bind2 runs the
 * parent bind first, then replaces the root click so it always sends DETAIL_CLICK_NEWS, fills the
 * body text and toggles the history-today block. bindStatus extends the parent's read-state
 * handling to colour the body text.
 */
package app.holder.detail

import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import app.newsfeed.holder.NewsCardHolder
import app.ui.binding.NewsDetailCompactItemBinding
import app.ui.binding.NewsFeedItemBinding
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import app.news.view.ClickEventType

class NewsDetailViewHolder(
    private val context: Context,
    private val compactBinding: NewsDetailCompactItemBinding,
    onClickLister: ClickCallback<View, Any, ClickEventType, Unit>
) : NewsCardHolder(context, NewsFeedItemBinding.bind(compactBinding.root), onClickLister) {
    override fun bind2(news: News, sourcePage: String?, requestId: String?) {
        super.bind2(news, sourcePage, requestId)
        compactBinding.run {
            hotCommentView.isNewsDetail = true
            // The listener is set on each bind, so the callback always carries the news this
            // reused row shows now.
            root.setDebouncedClickListener {
                onClickLister.invoke(
                    it,
                    news,
                    ClickEventType.DETAIL_CLICK_NEWS
                )
            }
            newsContent.run {
                originalText = SpannableString(news.content)
                // Discussion posts (isNewsPostDiscuss) hide the body, though the text above is
                // still assigned.
                visibility =
                    if (news.isNewsPostDiscuss) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }

            historyTodayView.run {
                if (news.isHistoryNews) {
                    visibility = View.VISIBLE
                    setNewsInfo(news)
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun bindStatus(news: News) {
        super.bindStatus(news)
        // isRead == 1 uses t3; any other value, including 0, uses t1.
        if (news.isRead == 1) {
            compactBinding.newsContent.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t3
                )
            )
        } else {
            compactBinding.newsContent.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t1
                )
            )
        }
    }
}
