/*
 * Adapts a bound function reference into a one-argument callback whose body depends on kind. Kind
 * 0 is the scroll bar's pre-draw step, and any other kind passes the argument to an
 * EventProcessor.
 */
package app.callbacks5

import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar
import events.Event
import kotlin.jvm.internal.FunctionReferenceImpl
import processing.EventProcessor

class PreDrawHandler(
    arity: Int,
    boundReceiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(argument: Any?): Any? =
        when (kind) {
            0 -> {
                val scrollableView = argument as ScrollableView
                val self = receiver as StandaloneScrollBar

                // Ignores calls for any view other than the one the bar is attached to.
                if (scrollableView === self.scrollableView) {
                    // A new layout is requested only when range or extent changed since the last
                    // pass. For example, a range going from 1000 to 1200 triggers one.
                    if (self.autoRequestLayout && (self.lastScrollRange != self.scrollableView.getScrollRange() || self.lastScrollExtent != self.scrollableView.getScrollExtent())) {
                        self.requestLayout()
                    }

                    self.lastScrollRange = self.scrollableView.getScrollRange()
                    self.lastScrollExtent = self.scrollableView.getScrollExtent()
                    self.updateState()

                    if (self.thumbVisible) {
                        // The bar's bounds are stale until it is laid out, so the refresh waits
                        // for the next layout through a one-shot listener.
                        if (!self.isLaidOut || self.isLayoutRequested) {
                            self.addOnLayoutChangeListener(OneShotLayoutListener(self))
                        } else {
                            self.orientationHelper.refresh()
                        }
                    }
                }
                Unit
            }
            else -> (receiver as EventProcessor).process(argument as Event)
        }
}
