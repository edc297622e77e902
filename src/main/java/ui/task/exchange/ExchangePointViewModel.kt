/*
 * Loads the user's points exchange records one page at a time for a paging screen. loadData
 * requests the current page on Dispatchers.IO and retries failures. On the main thread it then
 * updates the paging state, appends the page to dataList and posts the whole accumulated list to
 * pageLiveData.
 */
package ui.task.exchange

import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.callbacks2.ActionCallback
import com.telrenia.android.localnews.network.rsp.ExchangeRecord
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.req.PageResponse
import app.api.NewsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.news.view.BasePagingViewModel
import app.network.requestFlow as createFlow
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.util2.NewsCoroutines

class ExchangePointViewModel : BasePagingViewModel<ExchangeRecord>() {

    override fun loadData() {
        // When refreshLoadingState returns true, no request is started.
        if (refreshLoadingState()) {
            return
        }
        loadingJob = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val map = HashMap<String, Any>().apply {
                // The page number is read when the coroutine runs, before updatePaging is called
                // for this page.
                put(pageParamKey, pageNo)
            }
            ImmersiveReadRepository.request(
                // One page of the user's points exchange records.
                ImmersiveReadRepository.createFlow<BaseResponse<PageResponse<ExchangeRecord>>> { api: NewsApi ->
                    api.getPointsGoodsExchangeHistory(map)
                },
                // Retry on every kind of error
                RetryPolicy(true, object : ExceptionFilter {
                    override fun filter(e: Throwable): Boolean = true
                }),
                ActionCallback(this@ExchangePointViewModel, 6)
            ) {
                // Paging state and dataList are changed only on the main thread.
                withContext(Dispatchers.Main) {
                    updatePaging(it)
                    // A null or empty page adds nothing, but the accumulated list is still posted.
                    if (it.list?.isNotEmpty() == true) {
                        dataList.addAll(it.list!!)
                    }
                    pageLiveData.postValue(dataList)
                }
            }
        }
    }
}
