/*
 * Shows queued dialogs and popup windows one at a time, stopping after three counted showings.
 * Callers enqueue objects, set isReady, fragmentManager and anchorView, then call resume.
 * processNext moves the head of the FIFO queue into current and handles it by type: three dialog
 * types are announced through the event bus, and other fragments and popups are shown directly.
 * isBusy blocks further showing until something clears it.
 */
package app.util2

import android.os.Handler
import android.os.Looper
import android.view.View
import app.event.Dismissible
import androidx.fragment.app.FragmentManager
import com.telrenia.android.localnews.core.eventbus.AddAppShortCutEvent
import com.telrenia.android.localnews.core.eventbus.GoogleReviewEvent
import com.telrenia.android.localnews.core.eventbus.HistoryTodayDialogEvent
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.telrenia.android.localnews.ui.dialog.AddAppShortCutDialogFragment
import com.telrenia.android.localnews.ui.dialog.GoogleReviewDialogFragment
import com.telrenia.android.localnews.ui.dialog.HistoryTodayDialogFragment
import app.popup.ActivityPopup as BaseQueuePopWindow
import eventbus.EventBusCore
import viewmodel.events.EventViewModelProvider
import java.util.LinkedList

/**
 * 弹窗队列管理器
 * 能串行管理任意 Dialog / PopupWindow
 */
class PopupQueueManager {
    val queue = LinkedList<Any>()
    var current: Any? = null
    var isReady = false
    var isBusy = false

    var fragmentManager: FragmentManager? = null
    var anchorView: View? = null

    private val handler = Handler(Looper.getMainLooper())
    var tag: String = "Main"

    var shownCount = 0
    /**
     * Null entries are ignored, and items keep their insertion order.
     */
    fun enqueue(popup: Any?) {
        if (popup != null) {
            queue.offer(popup)
            popup.toString()
        }
    }

    fun resume() {
        current.toString()
        processNext()
    }

    fun processNext() {
        // Once three showings are counted, the rest of the queue is dropped, and shownCount is
        // never reset here.
        if (shownCount >= 3) {
            queue.clear()
            current = null
            isBusy = false
            return
        }

        current.toString()
        // Nothing is shown before isReady is set or while another item is showing; a later resume
        // call tries again.
        if (!isReady || isBusy) return

        // A non-null current is tried again instead of polling, so an item that could not be shown
        // earlier stays first.
        if (current == null) {
            current = queue.poll()
            current?.toString() ?: let {
                queue.iterator().forEach { it.toString() }
            }
        }

        when (current) {

            is AddAppShortCutDialogFragment -> {
                // Within this class only the fragment dismiss callback clears isBusy, so after an
                // event-bus branch the queue waits until isBusy and current are reset from
                // outside.
                isBusy = true
                val event = AddAppShortCutEvent()
                val eventBus = EventViewModelProvider.eventBus as EventBusCore?
                eventBus?.postEvent(false, AddAppShortCutEvent::class.java.name, event)
                shownCount += 1
            }

            is HistoryTodayDialogFragment -> {
                // Unlike the other two event branches, this one does not add to shownCount.
                isBusy = true
                val event = HistoryTodayDialogEvent()
                val eventBus = EventViewModelProvider.eventBus as EventBusCore?
                eventBus?.postEvent(false, HistoryTodayDialogEvent::class.java.name, event)
            }

            is GoogleReviewDialogFragment -> {
                isBusy = true
                val event = GoogleReviewEvent()
                val eventBus = EventViewModelProvider.eventBus as EventBusCore?
                eventBus?.postEvent(false, GoogleReviewEvent::class.java.name, event)
                shownCount += 1
            }

            else -> {
                if (current is BaseBindingDialogFragment<*>) {
                    if (!(current as BaseBindingDialogFragment<*>).isShown) {
                        (current as? BaseBindingDialogFragment<*>)?.let { fragment ->
                            if (fragment.isDismissing) {
                                current?.toString()
                                current = null
                                processNext()
                            } else {
                                // With no fragmentManager nothing happens, and current is kept for
                                // a later attempt.
                                fragmentManager?.let {
                                    shownCount += 1
                                    // The dismiss listener frees the queue and moves on to the
                                    // next item.
                                    fragment.showWithDismissListener(it, object : Dismissible {
                                        override fun dismiss() {
                                            isBusy = false
                                            current?.toString()
                                            current = null
                                            processNext()
                                        }
                                    })
                                    isBusy = true
                                    current?.toString()
                                }
                            }
                        }
                    } else {
                        current?.toString()
                    }
                }

                // A current that none of these branches shows or clears stays in place, so the
                // queue does not advance past it.
                if (current is BaseQueuePopWindow) {
                    val isActive = (current as? BaseQueuePopWindow)?.active
                    current.toString()
                    if (isActive == false) {
                        try {
                            (current as? BaseQueuePopWindow)?.let {
                                // Without an anchorView the popup is neither shown nor skipped.
                                anchorView?.let { anchor ->
                                    if (it.dismissed) {
                                        current.toString()
                                        current = null
                                        processNext()
                                    } else {
                                        shownCount += 1
                                        it.timer = this
                                        // shownCount was already raised, so a show that throws
                                        // still counts toward the cap; the exception is caught,
                                        // isBusy stays false and current is kept.
                                        it.showAsDropDown(anchor)
                                        isBusy = true
                                        current.toString()
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            e.message
                        }
                    } else {
                        current.toString()
                    }
                }
            }
        }

        if (queue.isEmpty()) {
        } else {
        }
    }
}
