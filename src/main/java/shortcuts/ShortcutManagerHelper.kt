package shortcuts

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import androidx.core.content.pm.ShortcutManagerCompat

/** The system's launcher shortcuts: the pinned ones, and dynamic ones added from ShortcutItems. */
object ShortcutManagerHelper {

    fun getShortcutManager(context: Context): ShortcutManager? =
        context.getSystemService(ShortcutManager::class.java)

    fun getPinnedShortcuts(context: Context): List<ShortcutInfo> =
        getShortcutManager(context)?.pinnedShortcuts ?: emptyList()

    /** Adds or replaces the dynamic shortcut of the item's id. */
    fun addShortcut(context: Context, item: ShortcutItem) {
        if (item.context == null) item.context = context
        ShortcutManagerCompat.pushDynamicShortcut(context, item.toShortcutInfo())
    }
}
