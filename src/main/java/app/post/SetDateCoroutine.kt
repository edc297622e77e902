/*
 * Shows today's date with its weekday in the feed fragment's start tip, once its lifecycle is
 * created.
 */
package app.post

import androidx.lifecycle.lifecycleScope
import app.util2.DateUtils
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun PostFeedFragment.setDate() {
    val fragment = this
    fragment.lifecycleScope.launchWhenCreated {
        // With no context attached, nothing is formatted or shown.
        fragment.context?.let {
            val date = DateUtils.formatTodayWithWeekday(it)
            // The text view is only touched on the main thread
            withContext(Dispatchers.Main, SetDateTextCoroutine(fragment, date))
        }
    }
}
