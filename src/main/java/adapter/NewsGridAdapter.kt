/*
 * Feeds a grid or list view from a fixed list of News, one cell per item, showing a cover image
 * with a flag-image fallback and the item's display title. getView reuses a recycled cell when one
 * is offered and rebinds its views to the current item.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.ui.binding.FlagNewsItemBinding
import app.util2.loadNewsImageFallback
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News

class NewsGridAdapter(val context: Context, val newsList: List<News>) : BaseAdapter() {
    override fun getCount(): Int {
        return newsList.size
    }

    override fun getItem(position: Int): Any {
        return newsList[position]
    }

    /**
     * The ID is just the position, so IDs do not follow items if the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is rebound instead of inflated again, so its cover and title are
        // overwritten for the new item.
        val view = if (convertView == null) {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_long_news_desk_widget, parent, false)
            FlagNewsItemBinding.bind(inflate)
        } else {
            FlagNewsItemBinding.bind(convertView)
        }
        val item = newsList[position]
        view.coverImage.loadNewsImageFallback(view.flagImage, item, null)
        view.titleText.text = item.getShowTitle()
        return view.root
    }

}
