/*
 * Fills a recycled feed row from one News item. bind sets the title, media name and video badge,
 * and loads the cover through loadNewsImage, which reports load failures to
 * onFailLoadImageListener. It then sets a root click handler, NewsClickListener with this holder
 * and 1, and ends with bindPublishAndRead.
 */
package app.newsfeed.holder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.news.view.ClickEventType
import app.ui.binding.ItemNewsStylelNormalBinding
import app.util2.loadNewsImage
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News
import newsfeed.item.NewsClickListener

/**
 * A search result or post row: title, source, publish time and cover.
 */
class NewsPostHolder(
    private val context: Context,
    val binding: ItemNewsStylelNormalBinding,
    val onClickListener: ClickCallback<View, Any, ClickEventType, Unit>,
    val onFailLoadImageListener: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(news: News) {
        with(binding) {
            newsTitle.text = news.getShowTitle()
            sourceName.text = news.mediaName
            // Both branches set the badge, so a recycled row never keeps the badge of its last
            // item; GONE also frees its space.
            imgVideo.visibility = if (news.isVideoNews()) View.VISIBLE else View.GONE
            newsImage.loadNewsImage(newsImageTop, null, news, onFailLoadImageListener)
            root.setOnClickListener(NewsClickListener(news, this@NewsPostHolder, 1))
        }
        // Time and colour are bound last, apart from the image, so a later refresh can redo just
        // these two.
        bindPublishAndRead(news)
    }

    /** The publish time and the read colour of the title; also run after a click. */
    fun bindPublishAndRead(news: News) {
        binding.publishTime.text = news.getPublish(context)
        // Only isRead == 1 dims the title to t3; 0 or any other value gives t1.
        val color = if (news.isRead == 1) ColorRes.t3 else ColorRes.t1
        binding.newsTitle.setTextColor(ContextCompat.getColor(context, color))
    }
}
