/*
 * Refreshes the launcher shortcut with id app_short_cut_id so that it opens the splash activity
 * with intent_param_from set to 13. This happens only when the MMKV flag
 * key_has_try_add_app_short_cut is already true. Before the update, a fixed version code is
 * written under key_last_add_app_short_cut_version_code.
 */
package app.util2

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.resource.DrawableIds
import app.resource.StringRes
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV

object AppShortcutHelper {

    fun addAppShortcut(c: Context) {
        var alreadyDynamicAppShortCut = false
        try {
            // Any exception here is swallowed and the flag keeps its false default, so nothing is
            // updated.
            alreadyDynamicAppShortCut = MMKV.l().b("key_has_try_add_app_short_cut", false)
        } catch (e: Exception) {
            e.toString()
        }

        //已经添加过 shortcut
        if (alreadyDynamicAppShortCut) {

            val shortCutDrawableId = DrawableIds.short_cut

            val currentVersionCode = 10221000
            try {
                MMKV.l().o(currentVersionCode, "key_last_add_app_short_cut_version_code")
            } catch (e: Exception) {
                e.toString()
            }

            val tagActivity = SplashActivity::class.java.name
            val tagTitle = c.getString(StringRes.App_Name_Real)
            val intents =
                arrayOf(Intent(Intent.ACTION_MAIN).apply {
                    setClassName(c, tagActivity)
                    putExtra("intent_param_from", 13)
                })

            val shortcut = ShortcutInfoCompat.Builder(c, "app_short_cut_id")
                .setShortLabel(tagTitle)
                .setIcon(IconCompat.createWithResource(c, shortCutDrawableId))
                .setIntents(intents)
                .build()

            // updateShortcuts only changes an existing shortcut with the same id; it does not
            // create one.
            ShortcutManagerCompat.updateShortcuts(c, listOf(shortcut))
        }
    }

}
