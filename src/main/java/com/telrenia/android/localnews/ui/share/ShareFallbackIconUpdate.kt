/*
 * Runnable that marks the icon as loaded, shows the given drawable in shapeImage (or the
 * menu_icon_bg drawable when it is null), and then posts postAction to the activity's handler.
 */
package com.telrenia.android.localnews.ui.share

import android.graphics.drawable.Drawable
import app.resource.DrawableIds
import app.ui.binding.ImageItemBinding
import kotlin.jvm.internal.Ref

class ShareFallbackIconUpdate(
    val loaded: Ref.BooleanRef,
    val icon: Drawable?,
    val binding: ImageItemBinding,
    val activity: ShareAppActivity,
    val postAction: Runnable,
) : Runnable {
    override fun run() {
        // The flag is set before the image is applied, so it is already true when postAction runs.
        loaded.element = true
        if (icon != null) {
            binding.shapeImage.setImageDrawable(icon)
        } else {
            binding.shapeImage.setImageResource(DrawableIds.menu_icon_bg)
        }
        ShareAppActivity.getHandler(activity).post(postAction)
    }

}
