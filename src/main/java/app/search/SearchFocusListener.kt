/*
 * When SearchActivity's input field gains focus, this switches the screen into editing mode. It
 * hides the suggestion, copies the suggestion's current word into the hint, shows history in place
 * of top news, and opens the soft keyboard. Losing focus does nothing.
 */
package app.search

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.telrenia.android.localnews.ui.news.search.SearchActivity

class SearchFocusListener(private val activity: SearchActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.hideSuggestion()
            val curWord = activity.binding.tvSuggestion.curWord
            // The hint keeps its previous value when the suggestion view has no current word.
            if (curWord != null) {
                activity.binding.etKey.hint = curWord
            }
            activity.binding.clyHistory.visibility = View.VISIBLE
            activity.binding.topNewsLl.visibility = View.GONE
            // Dropping pending MSG_SHOW_TOP_NEWS messages stops a queued message from bringing top
            // news back while the user is editing.
            activity.topNewsHandler.removeMessages(activity.MSG_SHOW_TOP_NEWS)
            activity.binding.etKey.run {
                requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
