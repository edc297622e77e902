/*
 * Hides the soft keyboard when Enter is pressed in SearchActivity's input field and consumes the
 * key, while every other key passes through.
 */
package app.search

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.telrenia.android.localnews.ui.news.search.SearchActivity

class SearchKeyListener(private val activity: SearchActivity) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            val input = activity.binding.etKey
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputManager.isActive) {
                inputManager.hideSoftInputFromWindow(input.windowToken, 0)
            }
            // onKey fires for both key down and key up, and Enter is consumed in each case, even
            // when the keyboard was not active.
            return true
        }
        return false
    }
}
