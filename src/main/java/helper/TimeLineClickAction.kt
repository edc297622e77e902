package helper

import android.content.Context
import android.view.View
import app.util.ContextUtils
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.model.News

/**
 * The timeline button of a news detail's first block (NewsCommonFirstParagraphView.bindNews, shown
 * only when the news has a timeline).
 */
// GUESS: the tree holds no body for this; only its call site. From the summary (isBlackTheme
// false: the timeline button is the one not chosen), the news detail shows the news' timeline.
class TimeLineClickAction(
    private val context: Context,
    private val news: News,
    private val isBlackTheme: Boolean
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!isBlackTheme) (ContextUtils.getActivity(context) as? NewsDetailActivity)?.showTimeLine()
    }
}
