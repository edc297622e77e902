// Scrambled names of two kotlinx.coroutines internals that Kotlin can't alias (both are internal to
// the library): DebugStrings' hex address (n0_2.a, IdentifiedBase's toString) and the NotCompleted
// marker (i2_2, which Segment implements; it has no members).
package `is`

object n0_2 {
    @JvmStatic
    fun a(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
}

interface i2_2
