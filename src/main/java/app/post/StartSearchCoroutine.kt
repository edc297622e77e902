/*
 * Starts the suggestion view listening and refreshes its text, as a coroutine block over the feed
 * binding.
 */
package app.post

import com.telrenia.android.localnews.ui.post.PostFeedFragment
import kotlinx.coroutines.CoroutineScope

internal class StartSearchCoroutine(
    private val fragment: PostFeedFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.feedBinding
        // Does nothing when the fragment has no binding.
        if (binding != null) {
            val next = binding.tvSuggestion
            // startListening always runs before refreshText.
            next.startListening()
            next.refreshText()
        }
    }
}
