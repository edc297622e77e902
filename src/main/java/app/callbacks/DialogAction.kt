package app.callbacks

/**
 * The finished-callback a push screen's init receives; [kind] tells which screen step made it.
 * It captures nothing, so there is nothing for it to act on.
 */
class DialogAction(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
