package com.tp.adx.sdk.ui

import android.view.View
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.AddAppShortCutDialogFragment

/**
 * Run before the main screen's root is next drawn, on an AddAppShortCutEvent (DispatchingAction
 * kind 15): the popup queue has made the add-shortcut dialog current and posted the event, as it
 * does for the history-today dialog (app.display.ViewUpdateTask). GUESS: no body is in the tree; it
 * shows that dialog the way ViewUpdateTask shows its own.
 */
class b_2(private val root: View, private val activity: MainActivity) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = activity.dialogQueue2.current as? AddAppShortCutDialogFragment ?: return
        dialog.showDialog(activity.supportFragmentManager)
    }
}
