package avatar

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.news.view.ClickEventType
import app.util2.loadCoverImage
import com.telrenia.android.localnews.model.News

/**
 * The quote card's image-load fallback (QuoteNewsView, the loadNewsImage failure callback): a
 * cached cover that fails is loaded again from the news cover in the activity's lifecycleScope,
 * as the feed lists' fallback does (app.search.FeedItemActionHandler kind 0).
 * GUESS: the tree holds no body for it; written from its one caller and that sibling.
 */
class M2MUserAvatarGenerator(private val activity: FragmentActivity) : (View, Any, ClickEventType) -> Unit {
    override fun invoke(view: View, data: Any, type: ClickEventType) {
        if (type == ClickEventType.LOAD_CACHE_IMAGE && data is News && view is ImageView) {
            view.loadCoverImage(activity.lifecycleScope, data)
        }
    }
}
