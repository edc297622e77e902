/*
 * Runnable that shows a drawable in imageOne, falling back to a resource taken from shareBean when
 * the drawable is null. It then marks loaded and posts postAction through the activity's handler.
 */
package com.telrenia.android.localnews.ui.share

import android.graphics.drawable.Drawable
import app.share.ShareImageSource
import app.ui.binding.ImageItemBinding
import kotlin.jvm.internal.Ref

class ShareIconUpdate(
    val icon: Drawable?,
    val binding: ImageItemBinding,
    val shareBean: ShareImageSource,
    val loaded: Ref.BooleanRef,
    val activity: ShareAppActivity,
    val postAction: Runnable,
) : Runnable {
    override fun run() {
        if (icon != null) {
            binding.imageOne.setImageDrawable(icon)
        } else {
            // The value from getMaxDimension is used as a drawable resource id here.
            binding.imageOne.setImageResource(shareBean.getMaxDimension())
        }
        loaded.element = true
        ShareAppActivity.getHandler(activity).post(postAction)
    }

}
