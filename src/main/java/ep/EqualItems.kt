package ep

/**
 * The items' equality check that the list helpers take (removeSameItems): two items are the
 * same when equals says so. The Int is the merged lambda's case number its callers pass (1).
 */
class EqualItems(@Suppress("UNUSED_PARAMETER") case: Int) : (Any?, Any?) -> Boolean {
    override fun invoke(oldItem: Any?, newItem: Any?): Boolean = oldItem == newItem
}
