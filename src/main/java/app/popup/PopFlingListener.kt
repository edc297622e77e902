/*
 * Gesture listener that closes the accept-tip pop on a downward fling. It posts a dismiss event
 * when an event bus exists, then dismisses the pop on the main scope.
 */
package app.popup

import android.view.GestureDetector
import android.view.MotionEvent
import com.telrenia.android.localnews.core.eventbus.AcceptLocalNoticeTipPopDismissEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModel as EventBus
import viewmodel.events.EventViewModelProvider

class PopFlingListener(private val pop : AcceptLocalNoticeTipPop) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (e1 != null) {
            // A fast downward swipe closes the pop
            if (e2.y - e1.y > 100 &&  Math.abs(velocityY) > 100) {
                // Each accepted fling starts a new MainScope coroutine, and the event is posted
                // before dismiss runs.
                MainScope().launch {
                    val event = AcceptLocalNoticeTipPopDismissEvent()
                    val eventBus = EventViewModelProvider.getEventBus() as EventBus?
                    if (eventBus != null) {
                        val name = AcceptLocalNoticeTipPopDismissEvent::class.java.name
                        eventBus.postEvent(false, name, event)
                    }
                    pop.dismiss()
                }
                return true
            }
        }
        // A null first event, or a short or slow swipe, leaves the fling unhandled.
        return false
    }
}
