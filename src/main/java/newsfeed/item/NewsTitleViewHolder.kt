/*
 * Holds a search title row. CityClickListener marks the News as read and then calls bindNews,
 * which changes only the title colour and leaves the text and other views as they are.
 */
package newsfeed.item

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.news.view.ClickEventType
import app.ui.binding.ItemTopNewsForSearchBinding
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News

class NewsTitleViewHolder(
    val context: Context,
    val binding: ItemTopNewsForSearchBinding,
    val clickCallback: ClickCallback<View, Any, ClickEventType, Unit>,
    val imageFailCallback: ClickCallback<View, Any, ClickEventType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {

    var currentNews: News? = null

    fun bindNews(news: News) {
        // Any isRead other than 1, such as 0, falls back to colour t1.
        if (news.isRead == 1) {
            binding.newsTitle.setTextColor(ContextCompat.getColor(context, ColorRes.t3))
        } else {
            binding.newsTitle.setTextColor(ContextCompat.getColor(context, ColorRes.t1))
        }
    }
}
