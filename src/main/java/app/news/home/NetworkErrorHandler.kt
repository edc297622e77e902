package app.news.home

import androidx.lifecycle.viewModelScope
import app.util2.CrashLogger
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.model.NewsLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Failure handler of a local news page. Below 3 retries, RetryLocalNews asks again on IO and
 * [retried] tells the load to post nothing; at 3 the counter is reset and the page is marked
 * offline, so the load posts an empty list.
 */
class NetworkErrorHandler(
    private val viewModel: NewsViewModel,
    private val page: Int,
    private val retried: Ref.BooleanRef,
    private val data: NewsLiveData,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        CrashLogger.logException("getLocalNews", e)
        if (viewModel.pageIndex >= 3) {
            viewModel.pageIndex = 0
            data.noNetWork = true
        } else {
            retried.element = true
            viewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                RetryLocalNews(page, viewModel).execute()
            }
        }
    }
}
