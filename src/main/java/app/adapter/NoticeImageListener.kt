package app.adapter

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.model.Notice
import q7.g_2

class NoticeImageListener(
    private val notice: Notice,
    private val holder: NoticeHolder,
) : g_2<Drawable> {

    /**
     * Load failure: shows getNameAsAvatar() in the title, only for notices with a user name.
     */
    override fun h(e: GlideException?): Boolean {
        if (notice.hasUserName()) {
            holder.binding.title.text = notice.getNameAsAvatar()
        }
        return false
    }

    override fun b(resource: Drawable): Boolean {
        if (notice.hasUserName()) {
            // Load success: clears the title text so it does not overlay the image.
            holder.binding.title.text = ""
        }
        return false
    }
}
