/*
 * Holds screen state for a user's content lists and a single opened item, each exposed as
 * MutableLiveData. Item loads read DbNewsRepository on Dispatchers.IO and publish with postValue,
 * because they set values off the main thread. Comment paging is delegated to job classes that
 * receive this view model.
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

class UserContentViewModel : ViewModel() {

    val contentRepository: DbNewsRepository = DbNewsRepository.instance
    val postContentLiveData = MutableLiveData<Pair<Int, List<UserContent>>>()
    val discussContentLiveData = MutableLiveData<Pair<Int, List<UserContent>>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * The Int is the type the item was requested as; the News is null when the repository returns
     * none for that id.
     */
    val newsLiveData = MutableLiveData<Pair<Int, News?>>()

    /**
     * Reads only the local repository, never the network; every branch tags the result with the
     * requested type.
     */
    fun loadFullContent(type: Int, id: Long) {
        when (type) {
            ObjTypeEnum.Post.type -> {
                // A failed lookup posts nothing to newsLiveData; the error goes to
                // NewsCoroutines.exceptionHandler.
                viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                    val resNews = contentRepository.getNewsByNewsId(id)
                    newsLiveData.postValue(Pair(ObjTypeEnum.Post.type, resNews))

                }
            }
            ObjTypeEnum.Discuss.type -> {
                viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                    val resNews = contentRepository.getNewsByNewsId(id)
                    newsLiveData.postValue(Pair(ObjTypeEnum.Discuss.type, resNews))

                }
            }
            else -> {
                viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                    val resNews = contentRepository.getNewsByNewsId(id)
                    newsLiveData.postValue(Pair(type, resNews))
                }
            }
        }
    }

    /** One page of the user's comments on videos, posted to discussContentLiveData. */
    fun getUserCommentVideoList(userId: Long, pageNo: Int) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            UserCommentVideoListJob(this@UserContentViewModel, userId, pageNo).run()
        }
    }

    /** One page of the user's other comments, posted to postContentLiveData. */
    suspend fun requestUserCommentList(userId: Long, pageNo: Int) =
        UserCommentListContinuation(this, userId, pageNo).loadUserCommentList()
}
