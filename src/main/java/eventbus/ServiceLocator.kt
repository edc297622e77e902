package eventbus

/** The permission screen's way to the app's one event bus, which EventBusProvider holds. */
object ServiceLocator {
    val bus: EventBusProvider
        get() = EventBusProvider
}
