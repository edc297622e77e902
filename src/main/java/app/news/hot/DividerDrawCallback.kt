/*
 * Decides per position whether the divider is drawn via the item's checkDrawDivider; a missing
 * adapter or null item yields true.
 */
package app.news.hot

import app.decor.DividerDecoration
import com.telrenia.android.localnews.model.TopNewsModel
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity

class DividerDrawCallback(private val activity: HotNewsActivity) : DividerDecoration.ItemFilter {
    override fun accepts(position: Int): Boolean {
        return activity.adapter?.let { (it.currentList[position] as TopNewsModel?)?.checkDrawDivider() } ?: true
    }
}
