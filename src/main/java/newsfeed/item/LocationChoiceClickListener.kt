/*
 * Handles the second action on a feed row, chosen by type: type 0 forwards CLICK_SOURCE with a
 * News to the NewsRankViewHolder's clickCallback, and any other type forwards CLICK_LOCATION_NO
 * with a ForyouLocationItem to the TagTextViewHolder's listener.
 */
package newsfeed.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.newsfeed.holder.TagTextViewHolder
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel

class LocationChoiceClickListener(
        val holder: RecyclerView.ViewHolder,
        val item: Any,
        val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // type 0: news source click, otherwise: location "no"
        when(type) {
            0 -> {
                // These casts throw ClassCastException if item and holder do not match the type
                // given at construction.
                val news = item as News
                val viewHolder = holder as NewsRankViewHolder
                viewHolder.clickCallback.invoke(v, news, ClickEventType.CLICK_SOURCE)
            }
            else -> {
                holder as TagTextViewHolder
                holder.onClickLister.invoke(v, item as NewsModel.ForyouLocationItem, ClickEventType.CLICK_LOCATION_NO)
            }
        }
    }

}
