/*
 * Binds one News into a ranked feed row and wires its clicks. bindNews fills the badge, title,
 * source, time, source icon and image area, then attaches ItemActionClickListener to the row and
 * LocationChoiceClickListener to the source icon, both with type 0. Those listeners call back into
 * this holder through updatePublishInfo and clickCallback.
 */
package newsfeed.item

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.news.view.ClickEventType
import app.resource.DrawableIds
import app.ui.binding.ItemNewsStylelNormalBinding as ItemNewsBinding
import app.util2.bindNewsImageArea
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News

class NewsRankViewHolder(
    val context: Context,
    val binding: ItemNewsBinding,
    val clickCallback: ClickCallback<View, Any, ClickEventType, Unit>,
    val imageFailCallback: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced on every bindNews call, so it holds the last News bound to this recycled holder.
     */
    var currentNews: News? = null

    fun bindNews(news: News, position: Int) {
        this.currentNews = news
        // the first three positions get a rank badge
        when (position) {
            0 -> {
                binding.topNum.visibility = View.VISIBLE
                binding.topNum.setImageResource(DrawableIds.icon_hot1)
            }
            1 -> {
                binding.topNum.visibility = View.VISIBLE
                binding.topNum.setImageResource(DrawableIds.icon_hot2)
            }
            2 -> {
                binding.topNum.visibility = View.VISIBLE
                binding.topNum.setImageResource(DrawableIds.icon_hot3)
            }
            else -> {
                binding.topNum.visibility = View.GONE
            }
        }
        binding.newsTitle.text = news.title
        binding.sourceName.text = news.mediaName

        binding.publishTime.text = news.getPublish(context)
        updatePublishInfo(news)

        binding.sourceIcon.setData(news)

        bindNewsImageArea(
            news = news,
            binding = binding,
            onFailLoadImage = imageFailCallback
        )

        // New listeners are built on each bind, so a click carries the News bound now and not an
        // earlier one.
        binding.root.setOnClickListener(ItemActionClickListener(0,news,this))
        binding.sourceIcon.setOnClickListener(LocationChoiceClickListener(this,news,0))
    }

    /**
     * ItemActionClickListener calls this after setting isRead to 1. isRead == 1 gives colour t3,
     * and any other value gives t1.
     */
    fun updatePublishInfo(news: News) {
        binding.publishTime.text = news.getPublish(context)
        if (news.isRead == 1) {
            binding.newsTitle.setTextColor(ContextCompat.getColor(context, ColorRes.t3))
        } else {
            binding.newsTitle.setTextColor(ContextCompat.getColor(context, ColorRes.t1))
        }
    }
}
