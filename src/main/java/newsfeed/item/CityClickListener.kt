/*
 * Routes one click by an integer type: type 0 marks the News in data as read, recolours the
 * NewsTitleViewHolder passed as city and forwards CLICK_NEW to its callback; any other type hands
 * the City to the CityListAdapter's selectListener.
 */
package newsfeed.item

import adapter.CityListAdapter
import android.view.View
import app.news.view.ClickEventType
import app.util2.isRecentAction
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News

class CityClickListener(val type: Int, val data: Any, val city: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // type 0: news title click, otherwise: city selection
        when(type) {
            0 -> {
                val news = data as News
                // The flag is set before bindNews so that bindNews picks the read title colour.
                news.isRead = 1
                val viewHolder = city as NewsTitleViewHolder
                viewHolder.bindNews(news)
                viewHolder.clickCallback.invoke(v, news, ClickEventType.CLICK_NEW)
            }
            else -> {
                // Skips the click when isRecentAction() returns true.
                if (isRecentAction()) return
                val selectListener = (data as CityListAdapter).selectListener
                selectListener.onCityClick(true, city as City)
            }
        }
    }
}
