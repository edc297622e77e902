package o8

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import viewmodel.events.EventViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Scrambled name of the app's event bus (viewmodel.events.EventViewModel) as its callers name its
 * members: d observes an event name for an owner, g posts an event.
 */
class b_2(val bus: EventViewModel) {
    fun d(
        owner: LifecycleOwner,
        key: String,
        state: Lifecycle.State,
        coroutineContext: CoroutineContext,
        isSticky: Boolean,
        onEvent: (Any?) -> Any?,
    ) = bus.observe(owner, key, state, coroutineContext, isSticky, onEvent)

    fun g(isSticky: Boolean, key: String, event: Any) = bus.postEvent(isSticky, key, event)
}
