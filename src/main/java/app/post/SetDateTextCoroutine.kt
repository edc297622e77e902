/*
 * Sets a given string on the feed's start tip, run as a coroutine block.
 */
package app.post

import com.telrenia.android.localnews.ui.post.PostFeedFragment
import kotlinx.coroutines.CoroutineScope

internal class SetDateTextCoroutine(
    private val fragment: PostFeedFragment,
    private val text: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.feedBinding
        // Skips the update when the fragment has no binding.
        if (binding != null) {
            binding.tvStartTip?.text = text
        }
    }
}
