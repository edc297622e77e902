package eventbus

import viewmodel.events.EventViewModel

/** Holds the app's one [EventBusCore], an [EventViewModel] that EventViewModelProvider hands out too. */
object EventBusProvider {

    private val bus: EventBusCore by lazy { EventViewModel() }

    val instance: EventBusProvider
        get() = this

    /** The provider under the name the offline settings screen reads it by. */
    val busProvider: EventBusProvider
        get() = this

    fun getEventBus(): EventBusCore? = bus

    fun get(): EventBusCore? = bus

    fun getCore(): EventBusCore? = bus
}
