/*
 * Lets the divider decoration ask the news item at each adapter position whether to draw a
 * divider; with no adapter or list it draws one.
 */
package ui.home.weather

import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import app.decor.DividerDecoration

class DividerDrawCheck(private val activity: WeatherDetailActivity) : DividerDecoration.ItemFilter {

    override fun accepts(position: Int): Boolean {
        return activity.newsAdapter?.currentList?.get(position).let {
            (it as SmallNews?)?.checkDrawDivider() ?: true
        }
    }

}
