/*
 * Marks a News as read on click, then refreshes the holder's read state and forwards CLICK_NEW:
 * type 0 expects a NewsTextViewHolder, and any other type expects a NewsPostHolder.
 */
package newsfeed.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.newsfeed.holder.NewsPostHolder
import com.telrenia.android.localnews.model.News

class NewsClickListener(
        val news: News,
        val holder: RecyclerView.ViewHolder,
        val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // type 0: text news item, otherwise: post item
        when(type) {
            0 -> {
                // isRead is set before bindNews so the title is recoloured t3 instead of t1.
                news.isRead = 1
                val viewHolder = holder as NewsTextViewHolder
                viewHolder.bindNews(news)
                viewHolder.clickCallback.invoke(v, news, ClickEventType.CLICK_NEW)
            }
            else -> {
                // Uses the same order as type 0: the flag must change before bindPublishAndRead
                // redraws the row.
                news.isRead = 1
                val viewHolder = holder as NewsPostHolder
                viewHolder.bindPublishAndRead(news)
                viewHolder.onClickListener.invoke(v, news, ClickEventType.CLICK_NEW)
            }
        }
    }

}
