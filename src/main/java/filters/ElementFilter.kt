package filters

/** Picks the list items CoreUtils.removeIfInRange removes. */
fun interface ElementFilter {
    fun apply(item: Any?): Boolean
}
