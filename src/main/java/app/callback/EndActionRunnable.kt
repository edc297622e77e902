package app.callback

/** The end action of PagingOnScrollListener's hide animation (kind 10: the listener). */
// GUESS: the tree holds no body for this; only its call site
class EndActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {}
}
