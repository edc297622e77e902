/*
 * Turns a broadcast with action com.news.base.push.close into a ClosePushActivityEvent that
 * carries the intent's name and appId extras. It posts the event through the shared
 * EventViewModel, keyed by the event class name. A null action, another action or a null view
 * model posts nothing.
 */
package com.telrenia.android.localnews.ui.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telrenia.android.localnews.core.eventbus.ClosePushActivityEvent
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

class ClosePushActivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.getAction()?.let {
            val name= intent.getStringExtra("name")
            val psId=intent.getStringExtra("appId")
            if(it.equals("com.news.base.push.close")){
                val event = ClosePushActivityEvent(name,psId)

                (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.post(false,ClosePushActivityEvent::class.java.name,event)

            }
        }

    }
}
