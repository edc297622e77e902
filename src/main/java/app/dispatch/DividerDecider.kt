/*
 * Asks the item's NewsModel at each feed position whether HeadlinesFragment's divider decoration
 * draws a divider, and answers true when the adapter or the item is null.
 */
package app.dispatch

import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment

internal class DividerDecider(
	private val fragment: HeadlinesFragment
) : app.decor.DividerDecoration.ItemFilter {
	override fun accepts(position: Int): Boolean {
		val adapter = fragment.feedAdapter
		if (adapter != null) {
			val newsModel = adapter.currentList[position] as NewsModel?
			newsModel?.let {
				return it.checkDrawDivider()
			}
		}
		return true
	}
}
