package coroutines.internal

import `is`.n0_2

/**
 * toString is final: the runtime class's simple name, '@', then n0_2.a(this).
 */
abstract class IdentifiedBase {
    abstract fun transform(value: Any?) : Any?

    final override fun toString(): String {
        return "${javaClass.simpleName}@${n0_2.a(this)}"
    }
}
