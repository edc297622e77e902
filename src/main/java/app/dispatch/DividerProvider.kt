/*
 * Decides, per feed position, whether a divider is drawn for LocalFragment's list, defaulting to
 * drawing one unless the item's model says otherwise.
 */
package app.dispatch

import app.decor.DividerDecoration
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.home.news.LocalFragment

class DividerProvider(@JvmField val fragment: LocalFragment) : DividerDecoration.ItemFilter {
    override fun accepts(position: Int): Boolean {
        val adapter = fragment.feedAdapter
        var drawDivider = true
        if (adapter != null) {
            // Position must be inside the adapter's current list; with no adapter or a null model
            // the divider stays on.
            val model = adapter.currentList[position] as NewsModel?
            if (model != null) {
                drawDivider = model.checkDrawDivider()
            }
        }
        return drawDivider

    }
}
