package app.display

import android.view.View
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.HistoryTodayDialogFragment

/**
 * Run before the main screen's root is next drawn, on a HistoryTodayDialogEvent (MainClickFunction):
 * the popup queue has made the history-today step current and waits for it. GUESS: no body is in
 * the tree; the step is the home page's history tip (NewsFragment.showTipIfNeeded), which frees the
 * queue through MainActivity.dismissHistoryDialog when the tip closes or has nothing to show.
 */
class ViewUpdateTask(private val root: View, private val activity: MainActivity) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        if (activity.dialogQueue2.current !is HistoryTodayDialogFragment) return
        activity.newsFragment.showTipIfNeeded()
    }
}
