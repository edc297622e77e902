/*
 * Holds a text-only news row. hideImageViews switches the layout to its no-image variant. bindNews
 * refreshes the publish time and the title colour from isRead, and NewsClickListener calls it
 * after marking the News as read.
 */
package newsfeed.item

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.news.view.ClickEventType
import app.ui.binding.ItemNewsTextBinding
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News

class NewsTextViewHolder(
    val context: Context,
    val binding: ItemNewsTextBinding,
    val clickCallback: ClickCallback<View, Any, ClickEventType, Unit>,
    val imageFailCallback: ClickCallback<View, Any, ClickEventType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Hides both image views and shows withoutImageTop1 in their place; nothing in this class
     * makes them visible again.
     */
    fun hideImageViews() {
        binding.newsImageView.visibility = View.GONE
        binding.imageTop1.visibility = View.GONE
        binding.withoutImageTop1.visibility = View.VISIBLE
    }

    fun bindNews(news: News) {
        binding.publishTime.text = news.getPublish(context)
        // isRead == 1 gives the colour t3; 0 or any other value gives t1.
        if (news.isRead == 1) {
            binding.newsTitle.setTextColor(ContextCompat.getColor(context, ColorRes.t3))
        } else {
            binding.newsTitle.setTextColor(ContextCompat.getColor(context, ColorRes.t1))
        }
    }
}
