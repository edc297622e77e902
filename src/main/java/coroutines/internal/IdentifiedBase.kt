package coroutines.internal

import `is`.DebugStrings

/**
 * toString is final: the runtime class's simple name, '@', then DebugStrings.hexAddress(this).
 */
abstract class IdentifiedBase {
    abstract fun transform(value: Any?) : Any?

    final override fun toString(): String {
        return "${javaClass.simpleName}@${DebugStrings.hexAddress(this)}"
    }
}
