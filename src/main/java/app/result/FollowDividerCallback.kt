/*
 * Tells the divider decoration whether to draw at a position, deferring to the item's
 * checkDrawDivider and defaulting to true when no adapter or list exists.
 */
package app.result

import app.decor.DividerDecoration
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.home.find.FollowFragment

class FollowDividerCallback(val fragment: FollowFragment) : DividerDecoration.ItemFilter {
    override fun accepts(position: Int): Boolean {
        val model = fragment.feedAdapter?.currentList?.get(position)
        return model?.checkDrawDivider() ?: true
    }
}
