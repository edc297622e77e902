package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.model.NewsModel

/** The offline news list: [loadOfflineNews] posts the rows to [offlineNewsList]. */
class OfflineNewsViewModel : ViewModel() {

    val offlineNewsList = MutableLiveData<List<NewsModel>>()

    // GUESS: the tree holds no body for this; only its call site (no query of the offline_news
    // table stands in the tree)
    suspend fun loadOfflineNews() {
    }
}
