/*
 * Decides, per list position, whether the divider decoration draws a divider there.
 */
package app.news.view

import app.decor.DividerDecoration
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.base.NewsListFragment

class DrawDividerCallback(private val fragment: NewsListFragment) : DividerDecoration.ItemFilter {
    override fun accepts(position: Int): Boolean {
        // A NewsModel item answers through checkDrawDivider(); a missing adapter or list, or any
        // other item type, gives true, so a divider is drawn.
        return (fragment.adapter?.currentList?.get(position) as? NewsModel)?.let { model ->
            return model.checkDrawDivider()
        } ?: true
    }
}
