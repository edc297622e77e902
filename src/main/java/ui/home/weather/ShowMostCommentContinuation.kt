/*
 * Shows the most-commented news popup unless one is already shown; the news is fetched on the IO
 * dispatcher, the popup is shown back on the caller's context, and a null result shows nothing.
 */
package ui.home.weather

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.popup.MostCommentNewsFetcher
import app.popup.MostCommentPop

suspend fun showMostCommentContinuation(
    activity: WeatherDetailActivity
) {
    val mostCommentNews = if (MostCommentPop.isPopupShown) {
        null
    } else {
        withContext(Dispatchers.IO, MostCommentNewsFetcher(null, null))
    } as News?
    mostCommentNews?.let {
        activity.showMostCommentPop(it)
    }
}
