/*
 * One-shot layout listener that sets up a SearchTextSwitcher once it is laid out with height. It
 * installs the view factory and the slide-up animations, then shows the current word or the
 * default tip.
 */
package app.localnews.widget

import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import app.resource.AnimResources
import com.telrenia.android.localnews.widget.SearchTextSwitcher

class SearchSwitcherLayoutListener(
    private val switcher: SearchTextSwitcher
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Passes with zero height are ignored and the listener stays registered. The first
        // measured pass removes it, so setup runs once.
        if (switcher.height != 0) {
            switcher.viewTreeObserver.removeOnGlobalLayoutListener(this)
            switcher.setFactory(SearchTextViewFactory(switcher))
            switcher.inAnimation =
                AnimationUtils.loadAnimation(switcher.context, AnimResources.slide_in_up)
            switcher.outAnimation =
                AnimationUtils.loadAnimation(switcher.context, AnimResources.slide_out_up)
            if (switcher.childCount > 0) {
                // An empty currentWord falls back to defSearchTipOf.
                if (SearchTextSwitcher.currentWord.isNotEmpty()) {
                    switcher.setCurrentText(SearchTextSwitcher.currentWord)
                } else {
                    val text = SearchTextSwitcher.defSearchTipOf(switcher)
                    switcher.setCurrentText(text)
                }

            }
        }
    }
}
