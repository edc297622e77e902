/*
 * Divider filter for the web news list: a row gets a divider when its item's checkDrawDividerWeb()
 * says so, and also when the adapter, list or item is null.
 */
package app.newsdetail

import app.decor.DividerDecoration
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment

class DividerCheckWebParagraph(
    private val fragment: NewsContentWebFragment
) : DividerDecoration.ItemFilter {
    override fun accepts(position: Int): Boolean {
        return fragment.adapter?.currentList?.get(position)?.run {
            checkDrawDividerWeb()
        } ?: true
    }
}
