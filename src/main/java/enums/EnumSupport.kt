package enums

/** Index lookups for enum values that may be absent. */
object EnumSupport {
    /** The value's position in its enum, or -1 when there is none. */
    fun indexOf(value: Enum<*>?): Int = value?.ordinal ?: -1
}
