/*
 * Handles the keyboard search action in SearchActivity's input field. A non-empty query shows the
 * result area, hides top news and hot keys, stores the key and runs the search. An empty query is
 * passed on to applySearchKey using the field's hint instead.
 */
package app.search

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import com.telrenia.android.localnews.ui.news.search.SearchActivity

class SearchEditorActionListener(private val activity: SearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val text = activity.binding.etKey.text.toString()
            if (text.isNotEmpty()) {
                activity.binding.llyResult.isVisible = true
                activity.binding.topNewsLl.visibility = View.GONE
                activity.binding.flyHotKey.visibility = View.GONE
                activity.searchKey = text
                activity.performSearch(text, false)
            } else {
                activity.applySearchKey(activity.binding.etKey.hint?.toString(), false)
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling also
        // runs.
        return false
    }
}
