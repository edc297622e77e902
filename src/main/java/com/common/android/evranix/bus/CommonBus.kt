/*
 * Extends a flow-based event bus so that an observed event name is removed from the shared event
 * map once its lifecycle owner is destroyed and no collectors remain. Live events use a shared
 * flow with no replay and an Int.MAX_VALUE extra buffer, and sticky lookups return the flow
 * already stored under that name.
 */
package com.common.android.evranix.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import busbase.BaseFlowBus
import busconfig.BusConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

open class CommonBus(scope: CoroutineScope) : BaseFlowBus(scope) {

    final override fun <T> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        state: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        onReceived: T.() -> Unit
    ) {
        super.observeEvent(lifecycleOwner, eventName, state, dispatcher, onReceived)

        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // At ON_DESTROY the name is removed only when subscriptionCount is zero,
                        // so a flow still collected by another owner stays in eventMap.
                        getEventFlow(eventName)?.let { flow ->
                            // Drop the event once nobody is subscribed to it any more
                            if (flow.subscriptionCount.value <= 0) {
                                BusConfig.logger?.log("auto remove observeEvent:$eventName")
                                eventMap.remove(eventName)
                            }
                        }
                    }
                }
            })
        }
    }

    override fun createLiveEvent(): MutableSharedFlow<Any> {
        // With replay = 0, late subscribers see no earlier events, and the huge extra buffer keeps
        // emitters from suspending while collectors are slow.
        return MutableSharedFlow(replay = 0, extraBufferCapacity = Int.MAX_VALUE)
    }

    final override fun getStickyEvent(eventName: String): MutableSharedFlow<Any>? {
        return getEventFlow(eventName)
    }


}
