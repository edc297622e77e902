/*
 * Wraps a list node to tag it as removed; it prints as Removed[node].
 */
package coroutines.internal

class RemovedMarker(
    val ref: ListNode,
) {

    override fun toString(): String {
        return "Removed[$ref]"
    }
}
