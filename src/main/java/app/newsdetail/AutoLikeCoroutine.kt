/*
 * After a 500 ms pause, taps the activity's like button on the main thread.
 */
package app.newsdetail

import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class AutoLikeCoroutine(private val activity: NewsDetailActivity) {

    suspend fun run() {
        delay(500L)
        withContext(Dispatchers.Main) {
            activity.news?.let {
                // Only an unliked item (isLiked 0) is clicked; null news or a missing view in the
                // chain does nothing.
                if (it.isLiked == 0) activity.binding.comment.likeAction?.likeButton?.performClick()
            }
        }
    }
}
