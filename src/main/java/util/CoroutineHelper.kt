package util

import app.util2.NewsCoroutines
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

/** NewsCoroutines' exception handler and background scope under the names these callers use. */
object CoroutineHelper {
    val handler: CoroutineExceptionHandler
        get() = NewsCoroutines.exceptionHandler

    val exceptionHandler: CoroutineExceptionHandler
        get() = NewsCoroutines.exceptionHandler

    val appScope: CoroutineScope
        get() = NewsCoroutines.scope
}
