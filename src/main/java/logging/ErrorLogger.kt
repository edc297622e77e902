package logging

import android.util.Log

/** Writes an error the code catches and goes on from to the log, under the caller's tag. */
object ErrorLogger {

    @JvmStatic
    fun logError(tag: String, e: Throwable) {
        Log.e(tag, e.toString(), e)
    }
}
