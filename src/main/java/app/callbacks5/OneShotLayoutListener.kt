/*
 * Refreshes the scroll bar's orientation helper on the next layout change, and removes itself
 * first so it runs only once.
 */
package app.callbacks5

import android.view.View
import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar

class OneShotLayoutListener(val bar: StandaloneScrollBar) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        bar.orientationHelper.refresh()
    }
}
