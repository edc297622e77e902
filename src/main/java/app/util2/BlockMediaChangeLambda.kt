package app.util2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Blocks the given media off the main thread.
fun BlockMediaChangeLambda(mediaId: Int): suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher; the calling scope resumes once blocking finishes.
        BlockUserHelper.blockMedia(mediaId)
    }
}
