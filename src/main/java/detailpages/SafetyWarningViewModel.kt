package detailpages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.network.safeApiCall
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The safety-warning lists of missing persons and missing children, a page at a time: each load
 * asks for the page after the last token and posts the whole list so far.
 */
class SafetyWarningViewModel : ViewModel() {
    val liveData = MutableLiveData<List<NewsModel>>()

    private val items = ArrayList<NewsModel>()
    private var token = ""
    private var hasMore = true
    private var loadJob: Job? = null

    /** Starts the list over: the running load is dropped and the next load asks for page one. */
    fun reset() {
        loadJob?.cancel()
        items.clear()
        token = ""
        hasMore = true
    }

    fun loadMissingPersons() {
        load { api, params ->
            api.getMissingPersonList(params).data?.let { page ->
                page.token to page.list.orEmpty().map { NewsModel.PersonDetail(it) }
            }
        }
    }

    fun loadMissingChildren() {
        load { api, params ->
            api.getMissingChildList(params).data?.let { page ->
                page.token to page.list.orEmpty().map { NewsModel.ChildDetail(it) }
            }
        }
    }

    private fun load(
        request: suspend (app.api.NewsApi, HashMap<String, Any>) -> Pair<String, List<NewsModel>>?,
    ) {
        // One load at a time; after the last page nothing more is asked for.
        if (loadJob?.isActive == true || !hasMore) return
        loadJob = viewModelScope.launch {
            val page = ImmersiveReadRepository.safeApiCall { request(it, hashMapOf("token" to token)) }.data
            if (page != null) {
                token = page.first
                hasMore = page.first.isNotEmpty()
                items.addAll(page.second)
            }
            // A failed page posts the list as it was, so the spinner stops.
            liveData.value = ArrayList(items)
        }
    }
}
