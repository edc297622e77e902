package en

import android.util.Log

object AppLogger {
    // GUESS: the tree holds no body for this; only its call site (a message and its error, to the log).
    fun log(message: String, e: Throwable) {
        Log.e("AppLogger", message, e)
    }
}
