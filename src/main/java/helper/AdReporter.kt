package helper

import android.content.Context
import android.view.View
import app.util.ContextUtils
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

/**
 * The summary button beside the timeline button of a news detail's first block
 * (NewsCommonFirstParagraphView.bindNews).
 */
// GUESS: the tree holds no body for this; only its call site. From the timeline (isBlackTheme
// true: the summary button is the one not chosen), the news detail shows the summary again.
class AdReporter(
    private val context: Context,
    private val isBlackTheme: Boolean
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (isBlackTheme) (ContextUtils.getActivity(context) as? NewsDetailActivity)?.showSummary()
    }
}
