package app.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.network.rsp.comment.ReplyList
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
}
