package app.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.network.rsp.comment.ReplyList
import news.repository.DbNewsRepository
import kotlinx.coroutines.Job as n2_2

class CommentViewModel : ViewModel() {
    var job: n2_2? = null
    /**
     * Insertion-ordered sets: ids keep the order they were added and a repeated id is stored once.
     */
    val commentIds = LinkedHashSet<Long>()
    val replyIds = LinkedHashSet<Long>()
    val replies = MutableLiveData<ReplyList>()
    val db: NewsDb = NewsDb.getDatabase(NewsApplication.getApplication())

    /** The running load of replies: RepliesListActivity lets one run at a time. */
    var loadJob: n2_2?
        get() = job
        set(value) {
            job = value
        }

    /** Loads a page of a comment's replies into [replies] (fetchReplyList). */
    suspend fun loadReplies(page: Int, newsId: Long, commentId: Long, objType: Int, fromRemind: Boolean) =
        fetchReplyList(page, newsId, commentId, objType, fromRemind)

    /** The stored news of a news id (the repository's getNewsByNewsId). */
    suspend fun getNews(newsId: Long) = DbNewsRepository.INSTANCE.getNewsByNewsId(newsId)

    /** The hidden reply ids: [commentIds] holds the reply ids of the hidden records. */
    val hiddenReplyIds get() = commentIds

    /** Loads one comment with its replies, to show a given reply (CommentInfoQueryJob). */
    suspend fun loadReplyContext(newsId: Long, commentId: Long, objType: Int, replyId: Long, commentType: Int) =
        CommentInfoQueryJob(this, newsId, commentId, objType, replyId, commentType).run()
}
