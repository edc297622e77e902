package com.telrenia.android.localnews.widget

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import q7.g_2

class AvatarLoadListener(
    private val fallbackName: String?,
    private val avatarView: AvatarView
) : g_2<Drawable> {
    /**
     * A successful load clears the fallback letter.
     */
    override fun b(resource: Drawable?): Boolean {
        avatarView.binding.mediaIcon.text = ""
        return false
    }

    /**
     * Shows the first character of the trimmed name; a null or empty name leaves the text as it
     * was, and a blank name clears it.
     */
    override fun h(e: GlideException?): Boolean {
        try {
            fallbackName?.run {
                if (isEmpty()) {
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
