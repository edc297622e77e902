package app.retry

/** Which errors of a request its RetryPolicy retries. */
fun interface ExceptionFilter {
    fun filter(e: Throwable): Boolean
}
