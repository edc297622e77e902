/*
 * Holds one notice row and marks its notice as read. The model flag and the row background change
 * right away, while the database write runs later on a background coroutine.
 */
package app.adapter

import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.notice.NoticeActionHandler
import app.ui.binding.NoticeBinding
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.Notice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoticeHolder(
    val context: FragmentActivity,
    val binding: NoticeBinding,
    val onClickListener: NoticeActionHandler,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The database is obtained from the application context rather than the activity.
     */
    private val db = NewsDb.getDatabase(NewsApplication.getApplication())

    fun markAsRead(notice: Notice) {
        // An already-read notice causes no view change and no database write, so repeated calls
        // are harmless.
        if (!notice.alreadyRead()) {
            notice.markRead()
            binding.content.setBackgroundColor(Color.TRANSPARENT)
            // The write runs in a new scope on Dispatchers.Default, so the UI thread does not wait
            // for it, and failures go to the shared exception handler.
            CoroutineScope(Dispatchers.Default + NewsCoroutines.exceptionHandler).launch {
                db.noticeDao().updateNews(notice.id)
            }
        }
    }
}
