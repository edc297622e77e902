/*
 * Holds the LiveData the liked-content screen observes and routes loads by content type.
 * loadUserLikes and updateReaction launch a job on the IO dispatcher with the shared exception
 * handler. The two paged methods suspend and hand off to loader classes that post into likeNorList
 * and likeVideoList. Launched jobs live in viewModelScope, so clearing the ViewModel cancels them.
 */
package app.mycontent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.UserContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.repository.DbNewsRepository

class MyContentLikeViewModel : ViewModel() {
    val repository = DbNewsRepository.instance

    /**
     * First is the next page number from the server, or -1 after any failure; second is that
     * page's items, empty on failure.
     */
    val likeNorList = MutableLiveData<Pair<Int, List<UserContent>>>()

    val likeVideoList = MutableLiveData<Pair<Int, List<UserContent>>>()

    val loading = MutableLiveData<Boolean>()

    val electionNews = MutableLiveData<Pair<Int, News?>?>()

    /**
     * Post and Discuss pick dedicated loaders; every other value, unknown ones included, falls to
     * the generic loader, which also receives the type.
     */
    fun loadUserLikes(newsType: Int, newsId: Long) {
        if (newsType == ObjTypeEnum.Post.type) {
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                ugcFullContentLoader(newsId)
            }
        } else if (newsType == ObjTypeEnum.Discuss.type) {
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                electionFullContentLoader(newsId)
            }
        } else {
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                newsFullContentLoader(newsId, newsType)
            }
        }
    }

    /** A liked card's tap (NewsItemActionHandler's card kind): loads its news, as loadUserLikes. */
    fun updateReaction(newsType: Int, newsId: Long) = loadUserLikes(newsType, newsId)

    /** One page of the user's liked videos, posted to likeVideoList. */
    suspend fun getUserLikeVideoList(userId: Long, pageNo: Int) =
        UserLikeVideoListLoader(this, userId, pageNo).load()

    /** One page of the user's other liked content, posted to likeNorList. */
    suspend fun getUserLikeNorList(userId: Long, pageNo: Int) =
        UserLikeNorListLoader(this, userId, pageNo).load()
}
