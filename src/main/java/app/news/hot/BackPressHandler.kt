/*
 * Back on the hot-news screen asks the activity to return to the main screen, then finishes it.
 */
package app.news.hot

import androidx.activity.OnBackPressedCallback
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity

class BackPressHandler(private val activity: HotNewsActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.returnToMainActivity()
        activity.finish()
    }
}
