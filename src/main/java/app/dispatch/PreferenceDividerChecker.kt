/*
 * Tells a divider decoration whether to draw at a list position by asking the preference
 * fragment's feed item at that position.
 */
package app.dispatch

import app.decor.DividerDecoration
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment

class PreferenceDividerChecker(val fragment: PreferenceFragment) :
    DividerDecoration.ItemFilter {

    override fun accepts(position: Int): Boolean {
        val adapter = fragment.feedAdapter
        var draw = true
        if (adapter != null) {
            // A missing adapter or null item leaves the default, so the divider is drawn.
            val model: NewsModel? = adapter.currentList[position]
            if (model != null) {
                draw = model.checkDrawDivider()
            }
        }
        return draw
    }
}
