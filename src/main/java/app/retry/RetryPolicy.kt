package app.retry

/**
 * How a request is retried: when [retry] is set, a failed request whose error [exceptionFilter]
 * accepts is made again, up to [MAX_RETRIES] times.
 */
class RetryPolicy(val retry: Boolean, val exceptionFilter: ExceptionFilter? = null) {

    fun shouldRetry(e: Throwable, attempt: Long): Boolean =
        retry && attempt < MAX_RETRIES && exceptionFilter?.filter(e) == true

    companion object {
        const val MAX_RETRIES = 3
    }
}
