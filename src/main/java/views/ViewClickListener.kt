package views

import android.view.View
import android.view.inputmethod.EditorInfo
import app.search.SearchEditorActionListener
import com.telrenia.android.localnews.ui.news.search.SearchActivity

/**
 * A merged click listener, chosen by kind. Kind 2 is SearchActivity's search button (ll_btn, beside
 * the search icon that turns on while the field holds text).
 */
class ViewClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // GUESS: the tree holds no body for this click; it searches as the keyboard's search
            // action does.
            2 -> SearchEditorActionListener(target as SearchActivity)
                .onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null)
            else -> {}
        }
    }
}
