/*
 * Decides for each adapter position whether the divider decoration draws, by asking the paragraph
 * model. If the adapter, its list or the item is null, it draws.
 */
package app.newsdetail

import app.decor.DividerDecoration
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment

class ParagraphDividerCallback(val fragment: NewsContentFragment) : DividerDecoration.ItemFilter {
    override fun accepts(itemPos: Int): Boolean {
        return (fragment.adapter?.currentList?.get(itemPos) as ParagraphModel?)?.checkDrawDivider() ?: true
    }
}
