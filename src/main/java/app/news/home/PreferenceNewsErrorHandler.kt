package app.news.home

import app.util2.CrashLogger
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.network.rsp.NewsCategory

/**
 * Failure handler of a category (preference) news page, handed to the request by
 * PreferenceNewsLoader. GUESS: the tree holds only the call; it does what the other feeds' final
 * failure does (NewsRetryCallback, NetworkErrorHandler): the page is posted empty and marked
 * offline on the live data the loader posts on, and the network may be asked again next time.
 */
class PreferenceNewsErrorHandler(
    private val viewModel: NewsViewModel,
    private val category: NewsCategory,
    private val page: Int,
    private val data: NewsLiveData,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        CrashLogger.logException("getPreferenceNews", e)
        data.noNetWork = true
        data.news = ArrayList()
        viewModel.canLoadCity = true
        viewModel.hotNewsLiveData.postValue(data)
    }
}
