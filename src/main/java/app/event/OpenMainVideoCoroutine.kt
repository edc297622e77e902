package app.event

import com.telrenia.android.localnews.core.eventbus.OpenMainVideoEvent
import com.telrenia.android.localnews.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the video tab on the event's video (OpenVideoHandler, on an OpenMainVideoEvent posted by a
 * video's comments or a feed click). GUESS: no body is in the tree; it takes the steps of
 * SelectVideoTabRunnable, not from a push.
 */
class OpenMainVideoCoroutine(
    private val activity: MainActivity,
    private val event: OpenMainVideoEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SelectVideoTabRunnable(activity, event.newsId, false).run()
    }
}
