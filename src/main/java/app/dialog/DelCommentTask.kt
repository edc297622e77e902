/*
 * Deletes a comment or reply on the server while a loading dialog is shown. On success it lowers
 * the stored comment count of the news, posts a DelCommentEvent and closes the dialog. All inputs
 * and collaborators come from the wrapped DelCommentDialog, and its parentFragmentManager is used,
 * so the dialog must still be attached when this runs.
 */
package app.dialog

import app.api.ImmersiveReadRepository
import app.network.safeApiCall as withApi
import app.resource.StringRes
import app.util2.showToastResource
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.ui.dialog.DelCommentDialog
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import viewmodel.events.EventViewModelProvider

class DelCommentTask(private val dialog: DelCommentDialog) {

    suspend operator fun invoke() {
        (dialog.viewModel.value as LoadingDialogFragment).showDialog(dialog.parentFragmentManager)
        NewsEvent.onNewsEvent(dialog.news, NewsInterActiveEnum.ActionNotComment)
        // The request runs on Dispatchers.IO with all four ids sent as string form params; the
        // result carries either an exception in e or a response in r.
        val result = withContext(Dispatchers.IO) {
            val params = HashMap<String, String>().apply {
                put("obj_type", "${dialog.objType}")
                put("news_id", "${dialog.news.newsId}")
                put("comment_id", "${dialog.commentId}")
                put("reply_id", "${dialog.replyId}")
            }
            withApi(ImmersiveReadRepository) {
                deleteComment(params)
            }
        }
        // The loading dialog is closed before the outcome is checked, so it also closes on
        // failure, while the delete dialog itself stays open.
        dialog.viewModel.value.dismissAllowingStateLoss()
        if(result.e != null || result.r == null) {
            showToastResource(StringRes.App_Common_Action_Fail)
            return
        }
        // Success needs both code 0 and non-null data; for example, code 0 with null data still
        // shows the failure toast.
        if(result.r!!.code != 0 || result.r?.data == null) {
            showToastResource(StringRes.App_Common_Action_Fail)
            return
        }
        showToastResource(StringRes.App_Common_Action_Success)
        // Decrease the stored comment count of the news
        withContext(Dispatchers.IO) {
            // If the news is not in the local database, no count is changed, but the event is
            // still posted.
            dialog.db.newsDao().findNewsById(dialog.news.newsId)?.let { news ->
                news.commentCountAdd(-1)
                dialog.db.newsDao().updateCommentCount(news.newsId, news.commentCount)
            }
        }
        EventViewModelProvider.getEventViewModel()?.post(false, DelCommentEvent::class.java.name, DelCommentEvent(dialog.news.newsId, dialog.commentId, dialog.replyId))
        dialog.dismissAllowingStateLoss()
    }

}
