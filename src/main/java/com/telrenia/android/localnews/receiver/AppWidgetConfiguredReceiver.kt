/*
 * Turns a matching broadcast into an AddWidgetEvent posted to the event view model, passing on the
 * class name from the intent.
 */
package com.telrenia.android.localnews.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telrenia.android.localnews.core.eventbus.AddWidgetEvent
import viewmodel.events.EventViewModelProvider

class AppWidgetConfiguredReceiver : BroadcastReceiver() {
    companion object {
        val widgetActionLazy = lazy {
            "com.telrenia.android.localnews.widget.add"
        }
        val extraClassName = "ex_class_name"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == widgetActionLazy.value) {
            // A missing ex_class_name extra becomes an empty string, and when getEventViewModel
            // returns null the safe call posts nothing.
            val event = AddWidgetEvent(intent.getStringExtra(extraClassName) ?: "")
            EventViewModelProvider.getEventViewModel()?.post(false, AddWidgetEvent::class.java.name, event)
        }
    }
}
