/*
 * Passes a key clicked in a list to SearchActivity.applySearchKey, with false as the second
 * argument.
 */
package app.search

import android.view.View
import com.telrenia.android.localnews.ui.news.search.SearchActivity

class SearchKeyAction(private val activity: SearchActivity) : Function2<View, String, Unit> {
    override fun invoke(view: View, key: String) {
        activity.applySearchKey(key, false)
    }
}
