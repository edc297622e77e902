package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import news.repository.DbNewsRepository

/** The offline news list: [loadOfflineNews] posts the rows to [offlineNewsList]. */
class OfflineNewsViewModel : ViewModel() {

    val offlineNewsList = MutableLiveData<List<NewsModel>>()

    // GUESS: the tree holds no body for this; only its call site (OfflineNewsActivity.onResume)
    suspend fun loadOfflineNews() {
        offlineNewsList.postValue(offlineRows())
    }

    companion object {
        /** The downloaded news read back from offline_news, as the list's rows. */
        suspend fun offlineRows(): List<NewsModel> =
            DbNewsRepository.db.offlineNewsDao().loadOfflineNews().map {
                when (it.objType) {
                    ObjTypeEnum.Post.type -> NewsModel.NorPostItem(it)
                    ObjTypeEnum.Discuss.type -> NewsModel.ElectionDiscussItem(it)
                    else -> NewsModel.CommonNewsItem(it)
                }
            }
    }
}
