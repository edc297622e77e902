package fn

/** Called when the History Today lock screen shows, on the IO dispatcher. */
object NewsWarmUpHelper {
    // GUESS: the tree holds no body for this; only its call site (does nothing)
    suspend fun warmUp() {}
}
