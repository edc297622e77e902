package app.news.home

import app.retry.ExceptionFilter
import java.util.concurrent.CancellationException

/**
 * 仅过滤取消异常
 */
class CancellationFilter : ExceptionFilter {
    override fun filter(e: Throwable): Boolean {
        // Also matches coroutine cancellation, since kotlinx CancellationException aliases this
        // class on the JVM.
        return e is CancellationException
    }
}
