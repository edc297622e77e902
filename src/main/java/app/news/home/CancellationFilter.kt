/*
 * Tells the retry filter whether a thrown error is a cancellation.
 */
package app.news.home

import app.retry.ExceptionFilter
import java.util.concurrent.CancellationException

class CancellationFilter : ExceptionFilter {
    override fun filter(e: Throwable): Boolean {
        return e is CancellationException
    }
}
