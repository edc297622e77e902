/*
 * Updates the letter avatar of a ReplyPlaceholderViewHolder from a picture load's result: success
 * clears the initial and failure writes it back, but both happen only when the comment has a user
 * name, and unlike CommentAvatarListener the background is left alone.
 */
package app.comment2

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.network.rsp.comment.Comment
import image.GlideRequestListener

internal class CommentImageListener(
    val comment: Comment,
    val holder: ReplyPlaceholderViewHolder
) : GlideRequestListener<Drawable> {
    /**
     * Clears textAvatar once the picture arrives, only when there is a user name.
     */
    override fun onResourceReady(resource: Drawable): Boolean {
        if (comment.hasUserName()) {
            holder.binding.textAvatar.text = ""
        }
        return false
    }

    override fun onLoadFailed(e: GlideException): Boolean {
        if (comment.hasUserName()) {
            holder.binding.textAvatar.text = comment.getNameAsAvatar()
        }
        return false
    }
}
