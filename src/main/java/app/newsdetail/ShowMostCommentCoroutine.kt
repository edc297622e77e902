package app.newsdetail

import androidx.viewbinding.ViewBinding
import app.popup.MostCommentPop
import app.popup.fetchMostCommentNews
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
            fetchMostCommentNews(news)
        }
    }
    // pendingScrollFlag is set at the end, so any later call returns here and the popup appears at
    // most once per fragment.
    if (fetchedNews == null || fragmentRef.pendingScrollFlag) {
        return
    }
    if (fragmentRef.extraHelper == null) {
        fragmentRef.extraHelper = MostCommentPop(fragmentRef.requireActivity()).apply {
            pageName = "Newsdetail"
        }
    }
    fragmentRef.extraHelper?.let { pop ->
        pop.onClickListener = NewsDetailDialogAction(fragmentRef, fetchedNews)
        pop.news = fetchedNews
        fetchedNews.toString()
    }
    // Skip showing when the activity is finishing or destroyed. The flag is still set below, so
    // there is no retry.
    fragmentRef.activity?.let { activity ->
        if (!activity.isFinishing && !activity.isDestroyed) {
            fragmentRef.extraHelper?.showAsDropDown(fragmentRef.binding?.root)
        }
    }
    fragmentRef.pendingScrollFlag = true
}
