/*
 * Lets the divider decoration ask each list item whether to draw a divider, defaulting to true
 * when the adapter, its list or the item is missing.
 */
package app.newsdetail

import app.decor.DividerDecoration
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment

internal class NewsContentDividerProvider(private val fragment: NewsContentHtmlFragment) :
    DividerDecoration.ItemFilter {
    override fun accepts(position: Int): Boolean =
        fragment.adapter?.currentList?.get(position)?.checkDrawDivider()
            ?: true
}
