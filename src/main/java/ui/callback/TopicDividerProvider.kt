/*
 * Decides, for each adapter position, whether the divider decoration draws a divider, by asking
 * that position's model through checkDrawDivider.
 */
package ui.callback

import app.decor.DividerDecoration

import com.telrenia.android.localnews.ui.topic.TopicFragment

class TopicDividerProvider(private val fragment: TopicFragment) : DividerDecoration.ItemFilter {

    override fun accepts(position: Int): Boolean {
        val adapter = fragment.adapter
        var drawDivider = true
        // With no adapter or a null item, the answer stays true, so a divider is drawn.
        if (adapter != null) {
            val newsModel = adapter.currentList[position]
            if (newsModel != null) {
                drawDivider = newsModel.checkDrawDivider()
            }
        }
        return drawDivider
    }
}

/** The topic feed's adapter under the name this filter reads. */
private val TopicFragment.adapter get() = feedAdapter
