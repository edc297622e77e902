/*
 * Shows an editor's-choice or related news row on the detail page. It lets NewsCoverHolder bind
 * over the same root view, then adds the parts only the detail page has: body text, a
 * history-today block and read-state colouring. bind3 runs the parent bind first, then installs a
 * MoreClickListener that holds this holder, the news and the condition flag. On a click, that
 * listener calls back into bindStatus, onClickLister and trackEditPushBannerClick.
 */
package app.holder.detail

import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import app.newsfeed.holder.NewsCoverHolder
import app.ui.binding.ItemNewsRelatedBinding
import app.ui.binding.NewsDetailItemBinding
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import app.news.view.ClickEventType

/**
 * The parent gets a second binding class laid over detailBinding.root, so the parent and this
 * class reach views of one hierarchy.
 */
class EditorChoiceNewsViewHolder(
    private val context: Context,
    private val detailBinding: NewsDetailItemBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>,
    onFailLoadImage: ClickCallback<View, Any, ClickEventType, Unit>
) : NewsCoverHolder(
    context,
    ItemNewsRelatedBinding.bind(detailBinding.root),
    onClickLister,
    onFailLoadImage
) {
    override fun bind3(news: News, condition: Boolean, sourcePage: String?, requestId: String?) {
        super.bind3(news, condition, sourcePage, requestId)
        detailBinding.run {
            hotCommentView.isNewsDetail = true
            // The listener is replaced on each bind, so a recycled row never sends the news or
            // flag of the item it showed before.
            root.setDebouncedClickListener(MoreClickListener(this@EditorChoiceNewsViewHolder,news, condition))
            contentText.run {
                originalText = SpannableString(news.content)
            }
            historyTodayItem.run {
                // Both branches set visibility because the holder is reused, so news that is not
                // history news hides the block.
                if (news.isHistoryNews) {
                    visibility = View.VISIBLE
                    setNewsInfo(news)
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /** The detail list binds its editor's-choice rows through this form. */
    fun bindNews(news: News, isEditorChoice: Boolean) = bind3(news, isEditorChoice, null, null)

    /** Cancels the row's image loads when the list recycles it. */
    fun recycle() = clearImages()

    override fun trackEditPushBannerShow() {

    }

    override fun trackEditPushBannerClick() {
        // This is reached only from MoreClickListener, and only when condition is true.
        AnalyticsReporter.reportEventWithParams("EditPushBanner_Click","From","NewsDetail")
    }



    override fun bindStatus(news: News) {
        super.bindStatus(news)
        // Only isRead == 1 counts as read and gets t3; 0 or any other value gets t1.
        if (news.isRead == 1){
            detailBinding.contentText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t3
                )
            )
        }else{
            detailBinding.contentText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t1
                )
            )
        }
    }
}
