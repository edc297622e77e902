/*
 * Handles a successful send. It closes the loading dialog, reports Comment_Sent with an object
 * type, records the comment interaction on the news, shows a success toast and finishes the
 * activity. When canSubmit() holds, it also posts a PostUserContentEvent and schedules the delayed
 * tip pop.
 */
package app.comment

import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.showToastResource
import com.telrenia.android.localnews.core.eventbus.PostUserContentEvent
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import app.popup.PostSuccessTipPop
import app.popup.ShowDelayPopCoroutine
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.launch

class ShowCommonSuccessCoroutine(private val activity: NewsCommentActivity) {
    suspend operator fun invoke() {
        activity.loadingDialog?.dismissAllowingStateLoss()
        // historyToday news maps to "3" and short videos to "4". Other news, or no news at all,
        // uses the activity's objType as text; for example, objType 1 gives "1".
        val objType = activity.news?.let {
            when {
                it.type == "historyToday" -> "3"
                it.isShortVideo() -> "4"
                else -> "${activity.objType}"
            }
        } ?: "${activity.objType}"
        AnalyticsReporter.reportEventWithParams(
            "Comment_Sent",
            "ObjType",
            objType
        )
        activity.news?.let { NewsEvent.onNewsEvent(it, NewsInterActiveEnum.ActionComment) }
        showToastResource(StringRes.App_Comment_Success)

        if (activity.canSubmit()) {
            activity.news?.let {
                val event = PostUserContentEvent(0, it)
                EventViewModelProvider.getEventViewModel()?.post(
                    false,
                    PostUserContentEvent::class.java.name,
                    event
                )
            }
            // pendingNews is assigned before ShowDelayPopCoroutine(2) is launched in
            // NewsCoroutines.mainScope. That launch is not awaited, so finish() below runs without
            // waiting for it.
            PostSuccessTipPop.pendingNews = activity.news
            NewsCoroutines.mainScope.launch {
                ShowDelayPopCoroutine(2)()
            }
        }

        activity.finish()
    }
}
