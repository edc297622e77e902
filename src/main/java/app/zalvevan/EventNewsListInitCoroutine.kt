/*
 * Checks off the main thread whether the fragment's category is a followed tag and, only when it
 * is not and the host activity is still live, schedules a one-time pre-draw action on the list
 * binding's root.
 */
package app.zalvevan

import androidx.core.view.OneShotPreDrawListener
import app.task.DispatchRunnable as LayoutAction
import app.ui.binding.FragmentNewsListBinding
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import app.follow.NewsTagRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EventNewsListFragment.initEventNewsList() {
    val isFollowed = withContext(Dispatchers.IO) {
        NewsTagRepository.getFollow()
        NewsTagRepository.containsTag(category)
    }
    if (!isFollowed) {
        // A null activity passes both checks, so the action is still scheduled.
        if (activity?.isFinishing != true && activity?.isDestroyed != true) {
            (binding as FragmentNewsListBinding?)?.let { newsBinding ->
                val root = newsBinding.root
                OneShotPreDrawListener.add(root, LayoutAction(root, this, newsBinding, 1))
            }
        }
    }
}
