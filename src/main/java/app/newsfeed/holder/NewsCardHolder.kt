/*
 * Binds a text-only news row of a RecyclerView. bind2 fills in the related-news link, publish
 * time, area, title and click handlers, then bindStatus paints the parts that depend on type and
 * read state. A row click sets isRead to 1 on the bound News and reruns bindStatus, so the title
 * takes the read colour without a rebind. Clicks go out through onClickLister as CLICK_NEW for the
 * row and CLICK_SOURCE for the media name.
 */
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
import app.share.ShareClickHandler
import app.ui.binding.NewsFeedItemBinding
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.LikeShareView

/**
 * News card in text form: title, type, place, time and reactions.
 */
open class NewsCardHolder(
    private val context: Context,
    val binding: NewsFeedItemBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    /** The item of the last bind. */
    var news: News? = null

    /**
     * Binds with no source page or request id; bind2 here reads neither argument.
     */
    fun bindNews(news: News) {
        bind2(news, null, null)
    }

    open fun bind2(news: News, sourcePage: String?, requestId: String?) {
        this.news = news
        with(binding) {
            if (news.hasSimilarityNews()) {
                tvRelate.visibility = View.VISIBLE
                // The label is the related-news string followed by the more symbol.
                tvRelate.text = tvRelate.context.getString(StringRes.App_Related_news) +
                    tvRelate.context.getString(StringRes.App_More_Symbolic)
                tvRelate.setDebouncedClickListener { ShareClickHandler(12, tvRelate, news).invoke(it) }
            } else {
                tvRelate.visibility = View.GONE
            }
            time.text = news.getPublish(context)
            val area = news.getDisplayArea(CityLocator.getCurrentServiceCityId(), CityLocator.getDisplayName())
            // An empty area hides the city name, location icon and separator dot together, so no
            // lone dot is left in the row.
            if (area.isEmpty()) {
                cityName.visibility = View.GONE
                icLocation.visibility = View.GONE
                dot.visibility = View.GONE
            } else {
                cityName.visibility = View.VISIBLE
                icLocation.visibility = View.VISIBLE
                dot.visibility = View.VISIBLE
                cityName.text = area
            }
            newsTitle.text = news.getShowTitle()
            bindStatus(news)
            // The news is marked read and repainted before the click is passed on, so the colour
            // changes even if the handler opens another screen.
            root.setDebouncedClickListener {
                news.isRead = 1
                bindStatus(news)
                onClickLister.invoke(it, news, ClickEventType.CLICK_NEW)
            }
            // GUESS: as NewsCoverHolder's, the source name sends CLICK_SOURCE (the media's page).
            likeShareView.binding.tvMediaName.setDebouncedClickListener { onClickLister(it, news, ClickEventType.CLICK_SOURCE) }
        }
    }

    /** The read colour of the title, the type and the reactions; also run after a click. */
    open fun bindStatus(news: News) {
        with(binding) {
            // Video is checked first, so a news that is both video and voice shows only the video
            // icon.
            if (news.isVideoNews()) {
                llType.visibility = View.VISIBLE
                ivType.setImageResource(DrawableIds.icon_video)
            } else if (news.isVoiceNews()) {
                llType.visibility = View.VISIBLE
                ivType.setImageResource(DrawableIds.ic_audio_frequency_list)
            } else {
                llType.visibility = View.GONE
            }
            LikeShareView.bindNews(likeShareView, news)
            // Only isRead == 1 counts as read; 0 or any other value gets the unread colour t1.
            val color = if (news.isRead == 1) ColorRes.t3 else ColorRes.t1
            newsTitle.setTextColor(ContextCompat.getColor(context, color))
            hotCommentView.setContentData(news)
        }
    }
}
