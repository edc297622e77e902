/*
 * Removes one dynamic launcher shortcut when a broadcast arrives whose action equals deleteAction.
 * The shortcut id comes from the "shortcut_id" string extra.
 */
package com.telrenia.android.localnews.core.push.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager

import app.callbacks3.FragmentFactory

class ShortcutPushDeleteReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Computed once on first access by casting the result of FragmentFactory(4) to String; a
         * non-String result throws ClassCastException.
         */
        val deleteAction by lazy { FragmentFactory(4).invoke() as String }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val key = intent?.action

        if (intent != null && key == deleteAction) {
            val id = intent.getIntExtra("INTENT_KEY_ID", -1)
            val shortcutIdStr = intent.getStringExtra("shortcut_id")

            // A null or empty id is ignored, and a null context or ShortcutManager also skips
            // removal.
            if (!shortcutIdStr.isNullOrEmpty()) {
                context?.getSystemService(ShortcutManager::class.java)?.removeDynamicShortcuts(
                    listOf(shortcutIdStr)
                )
            }
        }
    }
}
