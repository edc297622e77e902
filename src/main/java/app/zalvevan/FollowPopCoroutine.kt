/*
 * Follows the fragment's category as a news tag on the IO dispatcher, then shows a followed toast
 * on the main thread only if followTag returned true; false shows nothing.
 */
package app.zalvevan

import app.follow.NewsTagRepository
import app.resource.StringRes
import app.util2.showToastResource
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FollowPopCoroutine(private val fragment: EventNewsListFragment) {
    suspend operator fun invoke() {
        val followTag = withContext(Dispatchers.IO) {
            NewsTagRepository.followTag(listOf(fragment.category), true)
        }
        if (followTag) {
            withContext(Dispatchers.Main) {
                showToastResource(StringRes.App_Me_Followed_Media)
            }
        }
    }
}
