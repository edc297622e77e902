package app.popup

import android.widget.PopupWindow
import app.util2.setStatusBarColor
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import java.util.Objects

/**
 * Dismiss listener of an [ActivityPopup] (type 0; another version also had MainActivity types).
 */
class DismissListener(val target: Any, val type: Int) :
    PopupWindow.OnDismissListener {
    /**
     * Type 0 restores the status bar colour saved before showing, then frees the queue so the next
     * popup can show.
     */
    override fun onDismiss() {
        when (type) {
            0 -> {
                val popup = target as ActivityPopup
                if (popup.activity is NewsDetailActivity) {
                    val activity = popup.activity as NewsDetailActivity
                    // Another version's detail screen gated this on its dialog state
                    // (canShowDialogs) and then called its onPopupDismissed; this NewsDetailActivity
                    // holds neither, so the colour is restored as its own helper does.
                    activity.applyStatusBarColor(popup.activity, popup.statusBarColor)
                } else {
                    setStatusBarColor(popup.activity, popup.statusBarColor)
                }
                val queue = popup.timer
                if (queue != null) {
                    // isBusy and current are cleared before processNext, so the queue no longer
                    // holds this popup when it picks the next one.
                    queue.isBusy = false
                    Objects.toString(queue.current)
                    queue.current = null
                    queue.processNext()
                }
            }
            // Left out: the other types, MainActivity.onPopupDismissed, which the tree doesn't
            // hold; nothing builds a DismissListener of another type.
        }
    }
}
