/*
 * Retry filter that matches a throwable only when it is a java.util.concurrent
 * CancellationException.
 */
package app.newsdetail

import app.retry.ExceptionFilter
import java.util.concurrent.CancellationException

/**
 * Matches only cancellation errors.
 */
class CancellationFilter : ExceptionFilter {

    override fun filter(e: Throwable): Boolean {
        return e is CancellationException
    }
}
