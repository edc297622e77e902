package app.newsfeed.holder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.location.CityLocator
import app.news.view.ClickEventType
import app.resource.DrawableIds
import app.resource.StringRes
import app.search.NewsClickHandler
import app.share.ShareClickHandler
import app.ui.binding.ItemNewsRelatedBinding
import app.util2.AnalyticsReporter
import app.util2.loadNewsImage
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.LikeShareView

/**
 * News card with its cover image. bind3's condition marks an editor's choice: the card then shows
 * the editor button, reports the banner and clicks as CLICK_EDITOR_CHOICE_RECOMMEND_NEWS.
 */
open class NewsCoverHolder(
    private val context: Context,
    val binding: ItemNewsRelatedBinding,
    val onClickListener: ClickCallback<View, Any, ClickEventType, Unit>,
    val onFailLoadImage: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    /** The item of the last bind3 call. */
    var news: News? = null

    /** True while the bound item is an editor's choice. */
    var editorMode = false

    open fun bind3(news: News, condition: Boolean, sourcePage: String?, requestId: String?) {
        this.news = news
        editorMode = condition
        with(binding) {
            editorButton.visibility = if (condition) View.VISIBLE else View.GONE
            if (news.hasSimilarityNews()) {
                relatedText.visibility = View.VISIBLE
                relatedText.text = relatedText.context.getString(StringRes.App_Related_news) +
                    relatedText.context.getString(StringRes.App_More_Symbolic)
                relatedText.setDebouncedClickListener { ShareClickHandler(12, relatedText, news).invoke(it) }
            } else {
                relatedText.visibility = View.GONE
            }
            time.text = news.getPublish(context)
            val area = news.getDisplayArea(CityLocator.getCurrentServiceCityId(), CityLocator.getDisplayName())
            if (area.isEmpty()) {
                cityName.visibility = View.GONE
                locationIcon.visibility = View.GONE
                dot.visibility = View.GONE
            } else {
                cityName.visibility = View.VISIBLE
                locationIcon.visibility = View.VISIBLE
                dot.visibility = View.VISIBLE
                cityName.text = area
            }
            newsImage.loadNewsImage(newsImageTop, typeIcon, news, onFailLoadImage)
            newsTitle.text = news.getShowTitle()
            bindStatus(news)
            root.setOnClickListener { NewsClickHandler(news, this@NewsCoverHolder, condition).invoke(it) }
            // GUESS: the tree sets no listener on the row's source name; it sends CLICK_SOURCE, as
            // the other rows' source names do (the feeds open the news' media page for it).
            likeShareView.binding.tvMediaName.setDebouncedClickListener { onClickListener(it, news, ClickEventType.CLICK_SOURCE) }
        }
        if (condition) trackEditPushBannerShow()
    }

    /** The read colour of the title, the type icon and the reactions; also run after a click. */
    open fun bindStatus(news: News) {
        with(binding) {
            if (news.isVideoNews()) {
                typeIcon.visibility = View.VISIBLE
                typeIcon.setImageResource(DrawableIds.icon_video)
            } else if (news.isVoiceNews()) {
                typeIcon.visibility = View.VISIBLE
                typeIcon.setImageResource(DrawableIds.ic_audio_frequency_list)
            } else {
                typeIcon.visibility = View.GONE
            }
            LikeShareView.bindNews(likeShareView, news)
            val color = if (news.isRead == 1) ColorRes.t3 else ColorRes.t1
            newsTitle.setTextColor(ContextCompat.getColor(context, color))
            hotCommentView.setContentData(news)
        }
    }

    open fun trackEditPushBannerShow() {
        AnalyticsReporter.reportEventWithParams("EditPushBanner_Show", "From", "Feed")
    }

    open fun trackEditPushBannerClick() {
        AnalyticsReporter.reportEventWithParams("EditPushBanner_Click", "From", "Feed")
    }

    /** Cancels the pending image loads of a recycled card. */
    fun clearImages() {
        try {
            Glide.with(binding.newsImage).clear(binding.newsImage)
            Glide.with(binding.newsImageTop).clear(binding.newsImageTop)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
