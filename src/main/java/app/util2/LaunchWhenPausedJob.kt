/*
 * run invokes the wrapped suspending block in the caller's coroutine.
 */
package app.util2

class LaunchWhenPausedJob(private val block: suspend () -> Unit) {
    suspend fun run() {
        block()
    }
}
