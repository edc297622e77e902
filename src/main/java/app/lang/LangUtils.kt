package app.lang

import source.SetSource

/** Set helpers. */
object LangUtils {
    /** The source's values as a set, in their order. */
    @JvmStatic
    fun toSet(source: SetSource): Set<Any?> = LinkedHashSet(source.values())
}
