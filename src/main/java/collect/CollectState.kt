package collect

/** The news ids whose collection request is still pending; a failed request drops its id. */
object CollectState {
    // GUESS: the tree holds no body for this; only its call site
    @JvmField
    val pendingNewsIds: MutableSet<Long> = HashSet()
}
