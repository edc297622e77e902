package eventbus

/** Holds the app's one [EventBusCore]. */
object EventBusProvider {

    private val bus by lazy { EventBusCore() }

    val instance: EventBusProvider
        get() = this

    fun getEventBus(): EventBusCore? = bus

    fun get(): EventBusCore? = bus

    fun getCore(): EventBusCore? = bus
}
