/*
 * Holds the binding for one news list row, along with the click and image-failure callbacks the
 * adapter supplies. bindNews refreshes the publish time and, when withTime is set, colors the
 * title by read state. NewsItemClickHandler calls bindNews right after marking an item read, so
 * the row dims at once.
 */
package news.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemNewsStylelNormalBinding as ItemNewsBinding
import com.telrenia.android.localnews.model.News
import app.newsclick.NewsItemClickHandler as NewsClickCallback
import app.newsclick.NewsItemActionHandler
import app.event.ColorRes

class NewsViewHolder(
    val context: FragmentActivity,
    val binding: ItemNewsBinding,
    val onClickLister: NewsClickCallback,
    val onFailLoadImage: NewsItemActionHandler
) : RecyclerView.ViewHolder(
    binding.root
) {
    fun bindNews(new: News, withTime: Boolean) {
        binding.publishTime.text = new.getPublish(context)
        // When withTime is false the title color is left untouched, so a recycled row keeps the
        // color it last had.
        if (withTime) {
            // Read items get the dimmed title color
            if (new.isRead == 1) {
                binding.newsTitle.setTextColor(ContextCompat.getColor(context, ColorRes.t3))
            } else {
                binding.newsTitle.setTextColor(ContextCompat.getColor(context, ColorRes.t1))
            }
        }
    }

    /** The cover's load-failure callback under the name NewsListAdapter hands to bindNewsImageArea. */
    val imageLoadListener get() = onFailLoadImage

    companion object {
        const val VIEW_TYPE = 0
    }
}
