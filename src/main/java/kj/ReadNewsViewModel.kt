/*
 * Loads read news and read videos from DbNewsRepository on the IO dispatcher and publishes them
 * through LiveData, using postValue because the work runs off the main thread. The news list drops
 * items by blocked authors, while the video list is passed through as loaded. unReadResult and
 * unVideoReadResult are set by the markUnRead and markUnVideoRead extensions, and coroutine
 * exceptions go to NewsCoroutines.exceptionHandler.
 */
package kj

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrenia.android.localnews.model.News
import news.repository.DbNewsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines

class ReadNewsViewModel : ViewModel() {
    val repository = DbNewsRepository.instance
    val readNews: MutableLiveData<List<News>> = MutableLiveData()
    val readVideoNews: MutableLiveData<List<News>> = MutableLiveData()

    val unReadResult = MutableLiveData<Boolean>()
    val unVideoReadResult = MutableLiveData<Boolean>()

    fun getReadNewList() {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val eventArr: List<News>? = repository.loadVideoNews()
            if (!eventArr.isNullOrEmpty()) {
                // Skip news posted by blocked users
                val eventList = mutableListOf<News>()
                eventArr.forEach {
                    val news = it
                    // The author id is taken from realElectionContent first, then realPostContent,
                    // and is 0 if both are missing. For example, no election content and a post
                    // userId of 7 gives 7.
                    val userId = news.realElectionContent?.userId
                        ?: (news.realPostContent?.userId ?: 0L)
                    if (!BlockUserHelper.isUserBlocked(userId)) {
                        eventList.add(news)
                    }
                }
                readNews.postValue(eventList)
            } else {
                // A null or empty result still posts an empty list, so observers always receive an
                // update.
                readNews.postValue(ArrayList())
            }
        }
    }

    fun getReadVideoNewList() {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val eventArr: List<News>? = repository.loadVideoList()
            if (!eventArr.isNullOrEmpty()) {
                readVideoNews.postValue(eventArr)
            } else {
                readVideoNews.postValue(ArrayList())
            }
        }
    }
}
