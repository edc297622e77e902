/*
 * Exception filter for RetryPolicy that returns true only for CancellationException.
 */
package app.mycontent

import app.retry.ExceptionFilter
import java.util.concurrent.CancellationException

class ContentFetchCancelFilter : ExceptionFilter {
    override fun filter(e: Throwable): Boolean {
        return e is CancellationException
    }

}
