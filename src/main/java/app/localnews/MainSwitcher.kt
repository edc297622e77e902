package app.localnews

import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import viewmodel.events.EventViewModelProvider

/**
 * Switches the main screen's bottom navigation. GUESS: the tree holds only the call
 * (ChargeNewsFragment's card: switchToLocal()); it posts the SwitchNavBottomEvent that
 * MainActivity's handler (MainTabBackHandler kind 0) maps to a tab, 1 being the local tab.
 */
object MainSwitcher {
    @JvmStatic
    fun switchToLocal() {
        EventViewModelProvider.getEventViewModel()?.post(
            false,
            SwitchNavBottomEvent::class.java.name,
            SwitchNavBottomEvent(1)
        )
    }
}
