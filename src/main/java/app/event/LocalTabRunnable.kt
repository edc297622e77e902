/*
 * Runnable for MainActivity whose behaviour is fixed by index. Index 0 moves the bottom navigation
 * to the local tab. Any other index posts SwitchNavBottomEvent(0) through the shared event view
 * model.
 */
package app.event

import resource.ResourceIds
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.ui.MainActivity
import viewmodel.events.EventViewModel as EventBusViewModel
import viewmodel.events.EventViewModelProvider

class LocalTabRunnable(activity: MainActivity, private val index: Int) : Runnable {
    private val activity: MainActivity = activity

    override fun run() {
        when (index) {
            0 -> {
                // Clears shouldSelectNewsTab, then calls switchNavTab with false, whereas
                // MainTabRunnable passes true and leaves the flag alone.
                activity.shouldSelectNewsTab = false
                activity.binding.bottomNav.selectedItemId = ResourceIds.navigation_local
                activity.switchNavTab(ResourceIds.navigation_local, false)
            }
            else -> {
                // Posts only once newsFragment is assigned; a null view model also makes this a
                // no-op.
                if (activity.hasNewsFragment) {
                    EventViewModelProvider.getEventViewModel()?.post(
                        false,
                        SwitchNavBottomEvent::class.java.name,
                        SwitchNavBottomEvent(0)
                    )
                }
            }
        }
    }
}
