/*
 * Consumes a value by type and returns nothing: type 0 reads a Throwable's message, type 1 ignores
 * its input, and other types stringify a nullable Throwable.
 */
package app.newsdetail

import java.util.Objects

class ErrorLogHandler(private val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val error = value as Throwable
                error.message
            }
            1 -> {
                // The clicked view is not used.
            }
            else -> Objects.toString(value as Throwable?)
        }
    }
}
