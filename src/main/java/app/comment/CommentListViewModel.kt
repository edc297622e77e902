/*
 * Holds the state that the comment loader and the count updater share: local comment records, the
 * hidden count, paging and loading flags, and LiveData for the list and the visible count.
 */
package app.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.model.CommentRecord
import news.repository.DbNewsRepository

class CommentListViewModel: ViewModel() {
    /**
     * Number of hidden local records, set on refresh and subtracted from server totals.
     */
    var loadedCount = 0
    val comments = arrayListOf<CommentRecord>()

    val commentCount = MutableLiveData<Int>()

    val commentListLiveData = MutableLiveData<Triple<Boolean, MutableList<CommentModel>, Int>>()

    val repository = DbNewsRepository.INSTANCE
    var pageNo = 1
    var hasMore = true
    var loading = false

    /** Stores the news' comment count (updateNewsCommentCount). */
    suspend fun saveCommentCount(objType: Int, newsId: Long, count: Int) =
        updateNewsCommentCount(objType, this, newsId, count)
}
