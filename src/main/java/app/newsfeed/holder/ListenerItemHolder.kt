package app.newsfeed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callback2.ClickCallback
import app.news.view.ClickEventType
import app.ui.binding.LocalTopNewsBinding
import android.widget.TextView
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News

/**
 * Holder with click and image failure listeners
 */
class ListenerItemHolder(
    val binding: LocalTopNewsBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>,
    val onFailLoadImage: ClickCallback<View, Any, ClickEventType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A val, so callers change its contents rather than replace the list.
     */
    val items: ArrayList<Any> = ArrayList()

    /**
     * The local top news: the first in the big card, the next two in the small ones; a tap opens
     * the news (CLICK_NEW_LOCAL_TOP, the Local tab's "LocalTop" case). A card with no news is hidden.
     */
    // GUESS: the tree holds no bind for this holder; written from LocalTopHeaderItem and its binding's views
    fun bind(list: List<News>) {
        items.clear()
        items.addAll(list)
        listOf(binding.bigNewsView, binding.firstSmallNewsView, binding.secondSmallNewsView).forEachIndexed { index, card ->
            val news = list.getOrNull(index)
            card.visibility = if (news == null) View.GONE else View.VISIBLE
            if (news != null) {
                card.findViewById<TextView>(R.id.title).text = news.title
                card.setOnClickListener { onClickLister(it, news, ClickEventType.CLICK_NEW_LOCAL_TOP) }
            }
        }
    }
}
