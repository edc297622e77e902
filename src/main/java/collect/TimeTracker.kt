package collect

/** The natural order of comparable values, the order of a sorted set without a comparator. */
object TimeTracker {
    @JvmField
    val NATURAL_ORDER: Comparator<*> = naturalOrder<Comparable<Any>>()
}
