package handler

import android.os.Handler
import android.os.Looper

/**
 * The API errors that end a screen (ImmersiveReadingActivity hands it an ApiException with code
 * -6000 as type 1): the screen's callback, which closes it, runs on the main thread.
 * GUESS: the tree holds no body; type 1 is the only one passed, and the caller's comment says only
 * that the callback closes the screen.
 */
object ApiErrorHandler {
    fun onError(type: Int, callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post { callback() }
    }
}
