/*
 * Passes the outcome of a finished Deferred to a CallbackToFutureAdapter completer. Its invoke
 * signature fits a Deferred completion handler.
 */
package async.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

/**
 * Completes [completer] with the outcome of [future] once it has finished.
 */
class FutureCompletionCallback(
    val completer: CallbackToFutureAdapter.Completer<Any?>,
    val future: Deferred<*>
) : (Throwable?) -> Unit {

    override fun invoke(t: Throwable?) {
        if (t != null) {
            // Cancellation yields a cancelled future. Any other throwable becomes the future's
            // exception.
            if (t is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(t)
            }
        } else {
            // A null cause means normal completion, so getCompleted returns the value.
            completer.set(future.getCompleted())
        }
    }
}
