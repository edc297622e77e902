package apiclient

/**
 * A handler of the errors of a server client's calls (S: the client's service). onError answers
 * whether the error is one the handler takes; onException is told of an exception.
 */
interface ApiErrorHandler<S> {
    fun onError(e: Throwable): Boolean

    fun onException(e: Exception)
}
