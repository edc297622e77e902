package app.newsdetail

import androidx.viewbinding.ViewBinding
import app.popup.MostCommentPop
import app.popup.MostCommentNewsFetcher
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the most-commented news and shows it once in a popup anchored to the fragment's root view.
 */
suspend fun showMostCommentCoroutine(fragmentRef: BaseNewsContentFragment<*>) {
    val news = fragmentRef.news
    // When the popup has already been shown, the fetch is skipped and the null result below ends
    // the call.
    val fetchedNews = if (MostCommentPop.isPopupShown) {
        null
    } else {
        withContext(Dispatchers.IO) {
            MostCommentNewsFetcher(news).fetch()
        }
    }
    // pendingScrollFlag is set at the end, so any later call returns here and the popup appears at
    // most once per fragment.
    if (fetchedNews == null || fragmentRef.pendingScrollFlag) {
        return
    }
    if (fragmentRef.mostCommentPop == null) {
        fragmentRef.mostCommentPop = MostCommentPop(fragmentRef.requireActivity()).apply {
            pageName = "Newsdetail"
        }
    }
    fragmentRef.mostCommentPop?.let { pop ->
        // The popup's tap callback (onDismissCallback, which replaces its hot news dialog) and its
        // news (currentNews), as the weather screen sets them.
        pop.onDismissCallback = { NewsDetailDialogAction(fragmentRef, fetchedNews)() }
        pop.currentNews = fetchedNews
        fetchedNews.toString()
    }
    // Skip showing when the activity is finishing or destroyed. The flag is still set below, so
    // there is no retry.
    fragmentRef.activity?.let { activity ->
        if (!activity.isFinishing && !activity.isDestroyed) {
            fragmentRef.mostCommentPop?.showAsDropDown(fragmentRef.binding?.root)
        }
    }
    fragmentRef.pendingScrollFlag = true
}
