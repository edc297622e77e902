package com.tp.adx.sdk.ui

import android.content.Intent
import android.view.View
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.resource.DrawableIds
import app.resource.StringRes
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.AddAppShortCutDialogFragment
import com.telrenia.android.localnews.ui.splash.SplashActivity

/**
 * Run before the main screen's root is next drawn, on an AddAppShortCutEvent (DispatchingAction
 * kind 15): the popup queue has made the add-shortcut step current and posted the event.
 * GUESS: no body is in the tree. It asks the launcher to pin the app shortcut that
 * AppShortcutHelper later refreshes ("app_short_cut_id"). The launcher's confirmation covers this
 * screen, and MainActivity.handleResumeDialogs(true) frees the queue when the screen comes back
 * (shortcutDialogShown). Without pinning support the queue goes on at once.
 */
class PinShortcutTask(private val root: View, private val activity: MainActivity) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        if (activity.dialogQueue2.current !is AddAppShortCutDialogFragment) return
        val intent = Intent(Intent.ACTION_MAIN).apply {
            setClassName(activity, SplashActivity::class.java.name)
            putExtra("intent_param_from", 13)
        }
        val shortcut = ShortcutInfoCompat.Builder(activity, "app_short_cut_id")
            .setShortLabel(activity.getString(StringRes.App_Name_Real))
            .setIcon(IconCompat.createWithResource(activity, DrawableIds.short_cut))
            .setIntent(intent)
            .build()
        if (ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null)) {
            activity.shortcutDialogShown = true
        } else {
            activity.dialogQueue2.current = null
            activity.dialogQueue2.isBusy = false
            activity.dialogQueue2.processNext()
        }
    }
}
