package action

/**
 * A screen's confirm callback, chosen by kind: 1 is the offline news list's delete confirmation.
 */
class ActivityCallback(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // GUESS: the tree holds no body for this; only its call site
            1 -> {}
        }
    }
}
