package action

import com.telrenia.android.localnews.ui.news.offline.OfflineNewsActivity
import com.telrenia.android.localnews.ui.news.offline.deleteOfflineNews
import kotlinx.coroutines.launch
import utils.appScope

/**
 * A screen's confirm callback, chosen by kind: 1 is the offline news list's delete confirmation.
 */
class ActivityCallback(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // GUESS: the tree holds no body for this; only its call site. Removes the saved
            // offline news (offline_news) and empties the list.
            1 -> appScope.launch { (target as OfflineNewsActivity).deleteOfflineNews() }
        }
    }
}
