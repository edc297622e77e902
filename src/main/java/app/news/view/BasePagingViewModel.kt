/*
 * Holds paging state for a list whose requests are made by each subclass's loadData. resetPaging
 * clears that state and reloads from page 1, and updatePaging advances token, pageNo and hasMore
 * from each page response.
 */
package app.news.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.network.req.PageResponse
import kotlinx.coroutines.Job

abstract class BasePagingViewModel<T> : ViewModel() {
    var pageNo = 1
    var token = ""
    var isLoading = false
    var hasMore = true
    var loadingJob: Job? = null

    val pageLiveData = MutableLiveData<List<T>>()
    // GUESS: nothing in the tree defines or observes these; a failed page request posts
    // errorStatus here (app.callbacks2.ActionCallback kind 6).
    val statusLiveData = MutableLiveData<Int>()
    val errorStatus = -1
    val dataList = ArrayList<T>()
    val pageParamKey = "page_no"

    abstract fun loadData()

    /**
     * Syncs isLoading with loadingJob; a null or finished job counts as not loading.
     */
    fun refreshLoadingState(): Boolean {
        this.isLoading = loadingJob?.isActive == true
        return isLoading
    }

    fun resetPaging(token: String = "") {
        isLoading = false
        this.token = token
        hasMore = true
        pageNo = 1
        dataList.clear()
        // Any job still running is cancelled before the reload from page 1 begins.
        loadingJob?.cancel()
        loadData()
    }

    fun updatePaging(pageRsp: PageResponse<T>) {
        token = pageRsp.token
        // hasMore is true when the response says so, or when nextPage is nonzero and differs from
        // pageNo. Example: pageNo 2 and hasNext false give true for nextPage 3, and false for
        // nextPage 0 or 2.
        hasMore = pageRsp.hasNext() || (pageNo != pageRsp.nextPage && pageRsp.nextPage != 0)
        pageNo = pageRsp.nextPage
    }
}
