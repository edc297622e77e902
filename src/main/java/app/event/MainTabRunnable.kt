/*
 * Extension property and Runnable for MainActivity navigation. hasNewsFragment tests whether the
 * lateinit newsFragment can be read, and the runnable and its sibling runnables use it as a guard.
 * Index 0 selects the local tab, tagging the local fragment's log first. Any other index posts
 * SwitchNavBottomEvent(0).
 */
package app.event

import resource.ResourceIds
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import viewmodel.events.EventViewModel as EventBusViewModel
import viewmodel.events.EventViewModelProvider

// True once MainActivity's lateinit newsFragment has been assigned
internal val MainActivity.hasNewsFragment: Boolean
    get() = try {
        // Reading the lateinit property throws when it is unset; the value itself is discarded.
        newsFragment
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }

class MainTabRunnable(activity: MainActivity, private val index: Int) : Runnable {
    private val activity: MainActivity = activity

    override fun run() {
        when (index) {
            0 -> {
                activity.binding.bottomNav.selectedItemId = ResourceIds.navigation_local
                // logTag is set to LongIcon only when mainLocalFragment exists, and before
                // switchNavTab runs, so it is already set during the switch.
                if (activity.mainLocalFragment != null) {
                    MainLocalFragment.logTag = "LongIcon"
                }
                // Passes true to switchNavTab and does not touch shouldSelectNewsTab, unlike
                // LocalTabRunnable.
                activity.switchNavTab(ResourceIds.navigation_local, true)
            }
            else -> {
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
