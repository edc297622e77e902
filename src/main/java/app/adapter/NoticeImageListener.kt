/*
 * Glide listener that toggles the notice title between a name-based avatar text and empty. The
 * title is changed only when the notice has a user name.
 */
package app.adapter

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.model.Notice
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class NoticeImageListener(
    private val notice: Notice,
    private val holder: NoticeHolder,
) : RequestListener<Drawable> {

    /**
     * On failure, the title shows the name-derived avatar text in place of the missing image.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        if (notice.hasUserName()) {
            holder.binding.title.text = notice.getNameAsAvatar()
        }
        // Returning false lets Glide still apply its own error handling to the target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        if (notice.hasUserName()) {
            // On success, the text is cleared so it does not sit over the loaded image.
            holder.binding.title.text = ""
        }
        return false
    }
}
