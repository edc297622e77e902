/*
 * Handles a secondary click on two different rows by type. Type 0 forwards CLICK_SOURCE with a
 * News from a NewsTextViewHolder. Any other type starts selection from the CityListAdapter's
 * LocationViewHolder.
 */
package newsfeed.item

import adapter.CityListAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.util2.isRecentAction
import com.telrenia.android.localnews.model.News

class NewsSourceClickListener(
        val holder: RecyclerView.ViewHolder,
        val data: Any,
        val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // type 0: news source click, otherwise: current location request
        when(type) {
            0 -> {
                val holderT = holder as NewsTextViewHolder
                holderT.clickCallback.invoke(v, data as News, ClickEventType.CLICK_SOURCE)
            }
            else -> {
                // Returns before any UI change when isRecentAction() returns true.
                if (isRecentAction()) return
                val mHolder = holder as CityListAdapter.LocationViewHolder;

                // Before calling the listener, disables the error icon, clears the message and
                // shows the progress bar.
                mHolder.binding.errorIcon.isClickable = false
                mHolder.binding.messageText.text = null
                mHolder.binding.pbLocation.visibility = View.VISIBLE
                val selectListener = (data as CityListAdapter).selectListener
                // Passes null instead of a City; CityClickListener instead calls onCityClick with
                // the chosen City.
                selectListener.select(true, null)

            }
        }
    }
}
