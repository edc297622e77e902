/*
 * Applies the loaded background drawable to the news source icon, or a bundled resource when the
 * load gave null. It then marks the background as loaded and posts the shared completion check to
 * the activity handler.
 */
package app.share

import android.graphics.drawable.Drawable
import app.resource.DrawableIds
import app.ui.binding.ShareAppBinding
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import kotlin.jvm.internal.Ref

internal class DrawableApplyRunnable(
    private val backgroundLoaded: Ref.BooleanRef,
    private val drawable: Drawable?,
    private val binding: ShareAppBinding,
    private val activity: ShareAppActivity,
    private val onBothLoaded: Runnable
) : Runnable {
    override fun run() {
        // Set before the check is posted, so that check sees this load as finished.
        backgroundLoaded.element = true
        if (drawable != null) {
            binding.newsSourceIcon.setImageDrawable(drawable)
        } else {
            binding.newsSourceIcon.setImageResource(DrawableIds.menu_icon_bg)
        }
        ShareAppActivity.getHandler(activity).post(onBothLoaded)
    }
}
