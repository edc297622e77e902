/*
 * Decides per adapter position whether a divider is drawn, using the item's own checkDrawDivider
 * and drawing one when the adapter or its list is absent.
 */
package app.earthquake

import app.decor.DividerDecoration
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment

internal class DividerDecider(
    private val fragment: EarthquakeFragment,
) : DividerDecoration.ItemFilter {
    override fun accepts(position: Int): Boolean {
        val newsModel = fragment.feedAdapter?.currentList?.get(position)
        return if (newsModel != null) newsModel.checkDrawDivider() else true
    }
}
