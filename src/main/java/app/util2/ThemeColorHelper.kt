/*
 * Reads the current theme's primary text colour through from and keeps it as textColor.
 */
package app.util2

import android.content.Context

/** Colours of the context's theme. */
class ThemeColorHelper private constructor(val textColor: Int) {
    companion object {
        fun from(context: Context): ThemeColorHelper {
            val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
            try {
                // A theme without the attribute gives opaque black instead.
                return ThemeColorHelper(attrs.getColor(0, 0xFF000000.toInt()))
            } finally {
                // Recycling in finally frees the attribute array even when reading fails.
                attrs.recycle()
            }
        }
    }
}
