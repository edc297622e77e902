/*
 * Runnable for MainActivity chosen by index. Index 0 posts SwitchNavBottomEvent(0) through the
 * event view model, but only once newsFragment is assigned. Any other index starts the bottom bar
 * flow.
 */
package app.event

import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.ui.MainActivity
import viewmodel.events.EventViewModel as EventBusViewModel
import viewmodel.events.EventViewModelProvider

class MainActionRunnable(activity: MainActivity, private val index: Int) : Runnable {
    private val activity: MainActivity = activity

    override fun run() {
        when (index) {
            0 -> {
                // Skipped while newsFragment is unassigned, and also when getEventViewModel
                // returns null.
                if (activity.hasNewsFragment) {
                    EventViewModelProvider.getEventViewModel()?.post(
                        false,
                        SwitchNavBottomEvent::class.java.name,
                        SwitchNavBottomEvent(0)
                    )
                }
            }
            else -> {
                activity.startBottomBarFlow()
            }
        }
    }
}
