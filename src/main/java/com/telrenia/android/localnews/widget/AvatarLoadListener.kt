/*
 * Glide listener for an avatar image: a loaded image clears the text of mediaIcon, and a failed
 * load shows the first character of the trimmed fallback name there instead. Both callbacks return
 * false, so Glide still goes on to update the target itself.
 */
package com.telrenia.android.localnews.widget

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class AvatarLoadListener(
    private val fallbackName: String?,
    private val avatarView: AvatarView
) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        avatarView.binding.mediaIcon.text = ""
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        try {
            fallbackName?.run {
                if (isEmpty()) {
                    // An empty name keeps whatever text mediaIcon already has, while a name of
                    // only spaces passes this check and trims to an empty string.
                    return false
                }

                avatarView.binding.mediaIcon.text = trim().take(1)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return false
    }
}
