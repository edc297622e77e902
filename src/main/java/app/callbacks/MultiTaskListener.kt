package app.callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment

/**
 * Listeners that screens hand out by kind. Kind 1: the card-news pull-to-refresh, which loads the
 * cards again from the first page.
 */
class MultiTaskListener(private val target: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        (target as CardNewsFragment).onPrepare()
    }
}
