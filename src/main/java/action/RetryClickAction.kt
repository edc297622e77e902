package action

import android.view.View
import com.telrenia.android.localnews.ui.home.news.ForyouFragment

/**
 * The retry tap of a feed's no-network view, chosen by kind: 1 is the For You list's, which loads
 * the first page again (ForyouFragment.onPrepare).
 */
class RetryClickAction(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as ForyouFragment).onPrepare()
        }
    }
}
