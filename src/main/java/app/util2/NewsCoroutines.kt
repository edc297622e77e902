/*
 * Provides app-wide main and IO coroutine scopes that share one exception handler, which logs
 * uncaught failures through CrashLogger. Also offers a helper that runs a callback now or after a
 * delay.
 */
package app.util2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import tasks.TaskUtils

object NewsCoroutines {

    /**
     * Keyed as CoroutineExceptionHandler, so coroutine contexts pick it up as their handler.
     */
    val exceptionHandler =
        NewsCoroutineExceptionHandler(CoroutineExceptionHandler)

    val mainScope: CoroutineScope = CoroutineScope(exceptionHandler + SupervisorJob() + Dispatchers.Main)
    val ioScope: CoroutineScope = CoroutineScope(exceptionHandler + SupervisorJob() + Dispatchers.IO)

    /** The IO scope under the name its background callers use. */
    val scope: CoroutineScope
        get() = ioScope

    /**
     * A positive delay hands onEnd, wrapped in NewsListFetchSuspend, to TaskUtils as the
     * continuation on its EXECUTOR. Otherwise onEnd runs at once on the caller's thread.
     * Throwables raised here are printed, not rethrown.
     */
    fun runAfterDelay(delay:Long, onEnd: () -> Unit){
        try {

            if(delay > 0L){
                TaskUtils.delay(delay).continueWith(
                    NewsListFetchSuspend(onEnd),
                    TaskUtils.EXECUTOR
                )
            }else{
                onEnd.invoke()
            }
        }catch (t:Throwable){
            t.printStackTrace()
        }
    }



    class NewsCoroutineExceptionHandler(key: CoroutineContext.Key<*>):
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CrashLogger.logException("NewsCoroutineError", exception)
        }
    }
}

/** NewsCoroutines' exception handler for callers that import it on its own. */
val coroutineExceptionHandler: CoroutineExceptionHandler
    get() = NewsCoroutines.exceptionHandler
