package viewmodel.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import eventbus.EventBusCore
import kotlin.coroutines.CoroutineContext

/**
 * The app's event bus under its view-model name: its channels are those of [EventBusCore], and
 * eventbus.EventBusProvider holds the one instance that EventViewModelProvider hands out.
 */
class EventViewModel : EventBusCore() {

    fun observe(
        owner: LifecycleOwner,
        key: String,
        state: Lifecycle.State,
        coroutineContext: CoroutineContext,
        isSticky: Boolean,
        onEvent: (Any?) -> Any?,
    ) {
        // The isSticky flag picks the channel, so observers and posters must use the same value.
        observeEvent(owner, key, state, coroutineContext, isSticky, onEvent)
    }

    /**
     * Goes to the channel observe reads for this isSticky flag, not to the lifecycle channels.
     */
    fun post(isSticky: Boolean, key: String, value: Any) {
        postEvent(isSticky, key, value)
    }
}
