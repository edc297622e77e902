package app.popup

import android.widget.PopupWindow
import app.util2.setStatusBarColor
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import java.util.Objects

/**
 * Dismiss listener of an [ActivityPopup] (type 0) or of a [MainActivity] (other types).
 */
class DismissListener(val target: Any, val type: Int) :
    PopupWindow.OnDismissListener {
    /**
     * Type 0 restores the status bar colour saved before showing, then frees the queue so the next
     * popup can show. Any other type only notifies MainActivity.
     */
    override fun onDismiss() {
        when (type) {
            0 -> {
                val popup = target as ActivityPopup
                if (popup.activity is NewsDetailActivity) {
                    val activity = popup.activity as NewsDetailActivity
                    // When dialogs cannot be shown, the status bar is left unchanged, but
                    // onPopupDismissed still runs.
                    if (activity.canShowDialogs) {
                        activity.applyStatusBarColor(popup.activity, popup.statusBarColor)
                        (popup.activity as NewsDetailActivity).onPopupDismissed()
                    } else {
                        (popup.activity as NewsDetailActivity).onPopupDismissed()
                    }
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
            else -> (target as MainActivity).onPopupDismissed()
        }
    }
}
