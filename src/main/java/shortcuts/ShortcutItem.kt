/*
 * Collects a shortcut's parts in mutable properties and builds the ShortcutInfoCompat from them
 * only when asked.
 */
package shortcuts

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

/** A launcher shortcut to be added by ShortcutManagerHelper.addShortcut. */
class ShortcutItem {
    var context: Context? = null
    var id: String = ""
    var shortLabel: CharSequence? = null
    var longLabel: CharSequence? = null
    var icon: IconCompat? = null
    var intents: Array<Intent>? = null

    /**
     * Context, short label and intents must be set, or a !! throws. A null long label falls back
     * to the short label, and the icon may stay null.
     */
    fun toShortcutInfo(): ShortcutInfoCompat =
        ShortcutInfoCompat.Builder(context!!, id)
            .setShortLabel(shortLabel!!)
            .setLongLabel(longLabel ?: shortLabel!!)
            .setIcon(icon)
            .setIntents(intents!!)
            .build()
}
