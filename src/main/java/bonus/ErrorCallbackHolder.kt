package bonus

import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.callbacks2.CaseDispatchFunction
import app.news.view.BasePagingViewModel
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.BonusPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The points history's paging view model (BonusPointsFragment), under the scrambled name its
 * fragment uses: pages of the user's points records (NewsApi.getPointsList, built by the merged
 * CaseDispatchFunction kind 7). Written after its sibling, the exchange records' view model
 * (ui.task.exchange.ExchangePointViewModel).
 */
class ErrorCallbackHolder : BasePagingViewModel<BonusPoint>() {

    override fun loadData() {
        if (refreshLoadingState()) {
            return
        }
        loadingJob = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val map = HashMap<String, Any>().apply {
                put(pageParamKey, pageNo)
            }
            ImmersiveReadRepository.request(
                ImmersiveReadRepository.createFlow<BaseResponse<PageResponse<BonusPoint>>>(CaseDispatchFunction(map, 7)),
                // Retry on every kind of error
                RetryPolicy(true, object : ExceptionFilter {
                    override fun filter(e: Throwable): Boolean = true
                }),
                { statusLiveData.postValue(errorStatus) }
            ) {
                withContext(Dispatchers.Main) {
                    updatePaging(it)
                    // A null or empty list appends nothing, but the accumulated list is still posted.
                    if (it.list?.isNotEmpty() == true) {
                        dataList.addAll(it.list!!)
                    }
                    pageLiveData.postValue(dataList)
                }
            }
        }
    }
}
