/*
 * Makes a text span that, when tapped, runs PostViewModel(activity) as a coroutine on the IO
 * dispatcher in the activity's lifecycle scope, routing uncaught exceptions to
 * NewsCoroutines.exceptionHandler.
 */
package app.zalvevan

import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LinkClickSpan(val activity: ZalveVanActivity) : ClickableSpan() {

    public override fun onClick(widget: View) {
        activity.lifecycleScope.launch(
            context = Dispatchers.IO + NewsCoroutines.exceptionHandler,
            block = PostViewModel(activity)
        )
    }
}
