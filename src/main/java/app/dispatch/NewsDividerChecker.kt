/*
 * Tells the divider decoration whether position i gets a divider, asking that feed item and
 * drawing one when the adapter, list or item is null.
 */
package app.dispatch

import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import app.decor.DividerDecoration

class NewsDividerChecker(val fragment: ForyouFragment) : DividerDecoration.ItemFilter {
    override fun accepts(i: Int) = (fragment.feedAdapter?.currentList?.get(i) as NewsModel?)?.checkDrawDivider() ?: true
}
