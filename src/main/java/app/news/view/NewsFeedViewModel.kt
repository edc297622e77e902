/*
 * Base view model for a news feed. It keeps the loaded items in LiveData beside the cursor-based
 * paging state that subclasses drive.
 */
package app.news.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.Job
import news.repository.DbNewsRepository

open class NewsFeedViewModel : ViewModel() {

    val db =  NewsDb.provider.getDatabase(NewsApplication.getApplication())

    val repository = DbNewsRepository.INSTANCE

    val news = MutableLiveData<List<NewsModel>>()
    var finished = true
    val tag = "NewsFeed"
    var job: Job? = null

    var cursor = ""

    /**
     * Cancels any running load and returns paging to its start: an empty cursor and finished set
     * to true.
     */
    fun reset() {
        job?.cancel()
        finished = true
        cursor = ""
    }

}
