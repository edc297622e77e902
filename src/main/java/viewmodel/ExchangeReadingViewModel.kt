package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.api.request
import app.callbacks2.TaskType
import app.network.requestFlow
import app.news.view.BasePagingViewModel
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.model.reading.ReadingAwardBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The rewards a reading activity's points can be exchanged for (/api/activity/exchangeList), one
 * page with no paging. A failed request posts an empty list (TaskType kind 5).
 */
class ExchangeReadingViewModel : BasePagingViewModel<ReadingAwardBean>() {

    /** The list ExchangeReadingFragment shows (the paging list under the name the callbacks use). */
    val resultData: MutableLiveData<List<ReadingAwardBean>>
        get() = pageLiveData

    override fun loadData() {
        if (refreshLoadingState()) {
            return
        }
        loadingJob = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            ImmersiveReadRepository.request(
                ImmersiveReadRepository.requestFlow { it.getReadingExchangeList() },
                null,
                TaskType(this@ExchangeReadingViewModel, 5),
            ) { rsp ->
                hasMore = false
                resultData.postValue(rsp.exchangeList.orEmpty())
            }
        }
    }
}
