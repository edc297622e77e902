/*
 * Formats today's date with its weekday and shows it in the news header's start tip on the main
 * thread.
 */
package app.news.home

import app.ui.binding.NewsFragmentBinding
import app.util2.DateUtils
import com.telrenia.android.localnews.ui.home.NewsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 来自: NewsFragment.kt
// 类型: suspend (协程)
suspend fun setDate(newsFragment: NewsFragment) {
    // A detached fragment has no context, so nothing is shown.
    val context = newsFragment.getContext() ?: return
    val formattedDate = DateUtils.formatTodayWithWeekday(context)
    
    withContext(Dispatchers.Main) {
        val binding = newsFragment.binding as NewsFragmentBinding?
        binding?.header?.tvStartTip?.setText(formattedDate)
    }
}
