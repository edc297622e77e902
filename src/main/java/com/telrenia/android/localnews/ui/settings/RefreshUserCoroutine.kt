/*
 * Posts a RefreshUserEvent, waits one second, then dismisses the clean-cache dialog.
 */
package com.telrenia.android.localnews.ui.settings

import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

suspend fun AppSettingActivity.refreshUserCoroutine() {
    val event = RefreshUserEvent()
    (EventViewModelProvider.get() as EventViewModel?)?.postEvent(
        false,
        RefreshUserEvent::class.java.name,
        event
    )
    // Suspends without blocking; if the caller's scope is cancelled during the wait, the dismissal
    // is skipped.
    delay(1000)
    // Switches to the main thread because the dialog must be dismissed there, whatever dispatcher
    // the caller is using.
    withContext(Dispatchers.Main) {
        dismissCleanCacheCoroutine()
    }
}
