/*
 * Runs the handler on an undelivered element and merges any failure: it is added as suppressed to
 * the given exception, or wrapped in a new UndeliveredElementException if none was given or that
 * exception's cause is the same throwable.
 */
package coroutines.internal

import kotlinx.coroutines.internal.UndeliveredElementException
import text.StringConcat

fun <E> invokeOnUndelivered(
    function: (E) -> Unit,
    element: E,
    idempotent: UndeliveredElementException?
): UndeliveredElementException? {
    return try {
        function(element)
        idempotent
    } catch (ex: Throwable) {
        if (idempotent !== null && idempotent.cause !== ex) {
            idempotent.addSuppressed(ex)
            idempotent
        } else {
            UndeliveredElementException(StringConcat.withPrefix(element, "Exception in undelivered element handler for "), ex)
        }
    }
}
