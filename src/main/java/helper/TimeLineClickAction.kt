package helper

import android.content.Context
import android.view.View
import com.telrenia.android.localnews.model.News

/**
 * The timeline button of a news detail's first block (NewsCommonFirstParagraphView.bindNews, shown
 * only when the news has a timeline).
 */
// GUESS: the tree holds no body for this; only its call site. This version's detail screen holds
// no timeline view to switch to, so a tap does nothing.
class TimeLineClickAction(
    private val context: Context,
    private val news: News,
    private val isBlackTheme: Boolean
) : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
