package app.news.home

import app.util2.CrashLogger
import com.telrenia.android.localnews.model.NewsLiveData

/**
 * Failure handler of a headlines page, handed to the request by HeadlinesNewsFetcher with the
 * page's [data] (the object HeadlinesPageLoader posts on success). GUESS: the tree shows only the
 * call; as the other feeds' final failure (NewsRetryCallback), the page is posted empty and marked
 * offline on forYouLiveData, the live data the headlines post on.
 */
class WeatherBinding(
    private val viewModel: NewsViewModel,
    private val loadType: Int,
    private val data: NewsLiveData,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        CrashLogger.logException("headLinesNews", e)
        data.noNetWork = true
        data.news = ArrayList()
        viewModel.forYouLiveData.postValue(data)
    }
}
