package app.display

import android.view.View
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.HistoryTodayDialogFragment

/**
 * Run before the main screen's root is next drawn, on a HistoryTodayDialogEvent (MainClickFunction):
 * the popup queue has made the history-today dialog current and waits for it. GUESS: no body is in
 * the tree; it shows that dialog (the queue is released by MainActivity.dismissHistoryDialog).
 */
class ViewUpdateTask(private val root: View, private val activity: MainActivity) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = activity.dialogQueue2.current as? HistoryTodayDialogFragment ?: return
        dialog.showDialog(activity.supportFragmentManager)
    }
}
