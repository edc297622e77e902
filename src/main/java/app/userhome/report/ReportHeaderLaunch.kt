package app.userhome.report

import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The user page's header report ([reportHeader]) as the block that the merged click
 * (app.newsclick.SecondaryActionFunction kind 2) launches; the continuation it is built with is
 * the compiler's and unused.
 */
class ReportHeaderCoroutine(
    private val activity: UserHomePageActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = activity.reportHeader()
}
