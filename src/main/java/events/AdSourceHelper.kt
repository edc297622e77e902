package events

/** One recorded event: its type and when it happened (ms). */
class AdSourceHelper(private val eventType: Int, private val eventTimestamp: Long) {
    fun getEventType(): Int = eventType

    fun getEventTimestamp(): Long = eventTimestamp
}
