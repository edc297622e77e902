package app.lambda

/**
 * The error callback of AppConfigUpdateCoroutine's request (kind 1): a failed fetch stores nothing,
 * so the next start fetches again.
 */
// GUESS: the tree holds no body for this; only its call site
class ResultLambdas(val kind: Int) : (Throwable) -> Any? {
    override fun invoke(e: Throwable): Any? = Unit
}
