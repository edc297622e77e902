package wanted

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.network.safeApiCall
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The wanted (warrant) list, a page at a time: loadData starts it over, refresh asks for the page
 * after the last token and posts the whole list so far.
 */
class DetailPagesViewModel : ViewModel() {
    val dataLiveData = MutableLiveData<List<NewsModel>>()

    private val items = ArrayList<NewsModel>()
    private var token = ""
    private var hasMore = true
    private var loadJob: Job? = null

    fun loadData() {
        loadJob?.cancel()
        items.clear()
        token = ""
        hasMore = true
    }

    fun refresh() {
        // One load at a time; after the last page nothing more is asked for.
        if (loadJob?.isActive == true || !hasMore) return
        loadJob = viewModelScope.launch {
            val page = ImmersiveReadRepository.safeApiCall {
                it.getWantedWarrantList(hashMapOf("token" to token))
            }.data?.data
            if (page != null) {
                token = page.token
                hasMore = page.token.isNotEmpty()
                items.addAll(page.list.orEmpty().map { NewsModel.PersonDetail(it, true) })
            }
            // A failed page posts the list as it was, so the spinner stops.
            dataLiveData.value = ArrayList(items)
        }
    }
}
