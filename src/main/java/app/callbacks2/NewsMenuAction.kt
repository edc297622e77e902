package app.callbacks2

import androidx.fragment.app.FragmentActivity
import app.dispatch.NewsItemClickHandler
import com.telrenia.android.localnews.model.News

/**
 * The discussion list's item menu: ElectionPostViewHolder sets it as the top view's onItemClick
 * when its source is "discuss", and the report dialog hands it the user's choice for the item.
 * GUESS: no body of this class is in the tree; it hands the choice on as the news detail menu does
 * with its report dialog's (app/popup/NewsDetailMenuListener), to NewsItemClickHandler's menu kind,
 * which reports and blocks posts and discussion items ("Election_Post").
 */
class NewsMenuAction : (Int, FragmentActivity, News) -> Unit {

    override fun invoke(action: Int, activity: FragmentActivity, news: News) {
        NewsItemClickHandler(3, activity)(action, activity, news)
    }
}
