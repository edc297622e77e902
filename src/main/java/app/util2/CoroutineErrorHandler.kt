package app.util2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The app's coroutine exception handler as a context element (`Dispatchers.IO + CoroutineErrorHandler`):
 * a failure is handed to [NewsCoroutines.exceptionHandler], which logs it.
 */
object CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    val handler: CoroutineExceptionHandler
        get() = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        NewsCoroutines.exceptionHandler.handleException(context, exception)
    }
}
