package com.telrenia.android.localnews.ui.settings.guide.autostart

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Opens the first of the given system pages that this device has (the auto-start guides pass a
 * maker's pages in order of preference, the last one the plain settings): a page that no activity
 * handles throws ActivityNotFoundException, and the next one is tried.
 */
fun jumpToSystem(launcher: ActivityResultLauncher<Intent>, vararg intents: Intent) {
    for (intent in intents) {
        try {
            launcher.launch(intent)
            return
        } catch (e: ActivityNotFoundException) {
            // Not on this device: try the next page.
        }
    }
}
