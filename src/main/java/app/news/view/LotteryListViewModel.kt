/*
 * Loads one page of lottery entries of one type through the paging base class. The request runs on
 * the IO dispatcher. Back on the main thread, the result either extends the accumulated list or
 * posts an error status, and the list is published either way.
 */
package app.news.view

import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.network.safeApiCall
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.model.LotteryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LotteryListViewModel constructor(
    private val lotteryType: Int,
) : BasePagingViewModel<LotteryData>() {

    override fun loadData() {
        // When refreshLoadingState() returns true, no request starts.
        if (refreshLoadingState()) {
            return
        }
        loadingJob = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val param = HashMap<String, Any>()
            param["lottery_type"] = lotteryType
            param["token"] = token
            safeApiCall(ImmersiveReadRepository) {
                getBrLotteryList(param)
            }.also {
              withContext(Dispatchers.Main) {
                val data = it.data?.data
                if (it.error == null && data != null) {
                    data.list?.size
                    // Paging state is updated first; the new entries are then appended to earlier
                    // pages rather than replacing them.
                    updatePaging(data)
                    if (!data.list.isNullOrEmpty()) {
                        dataList.addAll(data.list)
                    }
                    pageLiveData.postValue(dataList)
                } else {
                    it.error?.message
                    statusLiveData.postValue(errorStatus)
                    // The unchanged list is posted on failure too, so observers still get an
                    // update.
                    pageLiveData.postValue(dataList)
                }
              }
            }
        }
    }
}
