/*
 * Holds the LiveData for a user's posts screen and starts background loaders. Each load runs on
 * viewModelScope with the IO dispatcher and the shared exception handler. Each load method passes
 * this view model to a loader, which writes its results back into these fields with postValue
 * because it runs off the main thread. Launches are independent, so an earlier load is not
 * cancelled when another starts.
 */
package app.mycontent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.NewsCoroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.model.News
import news.repository.DbNewsRepository

class MyContentPostViewModel : ViewModel() {

    val repository: DbNewsRepository = DbNewsRepository.instance

    /**
     * The first element is the next page number, or -1 when the list request failed; the second is
     * that page's items.
     */
    val postsLiveData = MutableLiveData<Pair<Int, List<News>>>()

    val loadingLiveData = MutableLiveData<Boolean>()

    val selectedNewsLiveData = MutableLiveData<News?>()

    /** One page of the user's posts, posted to postsLiveData. */
    fun loadMyPosts(userId: Long, pageNo: Int) {
        // The job ends when the view model is cleared, because viewModelScope is cancelled then.
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            UserContentListCoroutine(this@MyContentPostViewModel, userId, pageNo).run()
        }
    }

    /** A tapped post's full content, posted to selectedNewsLiveData. */
    fun loadPostNewsDetail(newsId: Long) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            UgcFullContentLoader2(this@MyContentPostViewModel, newsId).run()
        }
    }

    /** A tapped discussion's full content, posted to selectedNewsLiveData. */
    fun loadNewsDetail(newsId: Long) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            ElectionFullContentNewsLoader(this@MyContentPostViewModel, newsId).load()
        }
    }
}
