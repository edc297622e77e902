package eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The app's event bus: events are posted under a name (the event class's name) and delivered to
 * the observers of that name while their owner is at least in the given lifecycle state.
 * A sticky event is kept and handed to observers that come later; the isSticky flag picks the
 * channel, so observers and posters use the same value. observeResumed observers only receive
 * events sent by postLifecycle (with the same isSticky). viewmodel.events.EventViewModel is this bus
 * under its view-model name: EventBusProvider holds the one instance.
 */
open class EventBusCore : ViewModel() {

    val events = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyEvents = HashMap<String, MutableSharedFlow<Any>>()
    private val lifecycleEvents = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyLifecycleEvents = HashMap<String, MutableSharedFlow<Any>>()

    private fun flow(name: String, isSticky: Boolean, lifecycle: Boolean = false): MutableSharedFlow<Any> = synchronized(this) {
        val channels = if (lifecycle) {
            if (isSticky) stickyLifecycleEvents else lifecycleEvents
        } else {
            if (isSticky) stickyEvents else events
        }
        channels.getOrPut(name) {
            MutableSharedFlow(replay = if (isSticky) 1 else 0, extraBufferCapacity = Int.MAX_VALUE)
        }
    }

    fun <T> observeEvent(
        owner: LifecycleOwner,
        eventName: String,
        state: Lifecycle.State,
        dispatcher: CoroutineContext,
        isSticky: Boolean,
        action: (T) -> Any?,
    ): Job = collect(owner, flow(eventName, isSticky), state, dispatcher, action)

    @Suppress("UNCHECKED_CAST")
    private fun <T> collect(
        owner: LifecycleOwner,
        events: MutableSharedFlow<Any>,
        state: Lifecycle.State,
        dispatcher: CoroutineContext,
        action: (T) -> Any?,
    ): Job = owner.lifecycleScope.launch(dispatcher) {
        owner.repeatOnLifecycle(state) {
            events.collect { action(it as T) }
        }
    }

    fun <T> observeEvent(
        owner: LifecycleOwner,
        eventName: String,
        dispatcher: CoroutineContext,
        isSticky: Boolean,
        action: (T) -> Any?,
    ): Job = observeEvent(owner, eventName, Lifecycle.State.STARTED, dispatcher, isSticky, action)

    fun <T> observeEventDefault(
        owner: LifecycleOwner,
        eventName: String,
        dispatcher: CoroutineContext,
        isSticky: Boolean,
        action: (T) -> Any?,
    ): Job = observeEvent(owner, eventName, Lifecycle.State.STARTED, dispatcher, isSticky, action)

    fun <T> observe(
        owner: LifecycleOwner,
        eventName: String,
        state: Lifecycle.State,
        dispatcher: CoroutineContext,
        isSticky: Boolean,
        action: (T) -> Any?,
    ): Job = observeEvent(owner, eventName, state, dispatcher, isSticky, action)

    fun <T> observeEventInState(
        owner: LifecycleOwner,
        eventName: String,
        state: Lifecycle.State,
        dispatcher: CoroutineContext,
        isSticky: Boolean,
        action: (T) -> Any?,
    ): Job = observeEvent(owner, eventName, state, dispatcher, isSticky, action)

    fun <T> subscribe(
        owner: LifecycleOwner,
        eventName: String,
        state: Lifecycle.State,
        dispatcher: CoroutineContext,
        isSticky: Boolean,
        action: (T) -> Any?,
    ): Job = observeEvent(owner, eventName, state, dispatcher, isSticky, action)

    fun <T> observeResumed(
        owner: LifecycleOwner,
        eventName: String,
        dispatcher: CoroutineContext,
        isSticky: Boolean,
        action: (T) -> Any?,
    ): Job = collect(owner, flow(eventName, isSticky, lifecycle = true), Lifecycle.State.RESUMED, dispatcher, action)

    fun postEvent(isSticky: Boolean, eventName: String, event: Any) {
        flow(eventName, isSticky).tryEmit(event)
    }

    fun postLifecycle(isSticky: Boolean, eventName: String, event: Any) {
        flow(eventName, isSticky, lifecycle = true).tryEmit(event)
    }
}
