// Two kotlinx.coroutines internals that Kotlin can't alias (both are internal to the library):
// DebugStrings' hex address (DebugStrings.hexAddress, IdentifiedBase's toString) and the
// NotCompleted marker (which Segment implements; it has no members).
package `is`

object DebugStrings {
    @JvmStatic
    fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
}

interface NotCompleted
