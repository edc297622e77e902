package app.notice

import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment
import kotlinx.coroutines.CoroutineScope

/**
 * The compiled coroutine of PushNewsFragment.scrollToNews under the name the notice screen's
 * delayed action launches (app/callbacks3/DelayedFragmentAction): it scrolls the push list to the
 * news with [newsId]. [completion] is the compiled continuation's slot and is not used.
 */
class ScrollToNewsJob(
    private val fragment: PushNewsFragment,
    private val newsId: Long,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.scrollToNews(newsId)
    }
}
