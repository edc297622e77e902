/*
 * Reacts to the outcome of a comment avatar load for CommentViewHolder: a loaded picture replaces
 * the letter avatar, and a failed load brings back the name initial and the palette background
 * passed in.
 */
package app.comment2

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.network.rsp.comment.Comment
import image.GlideRequestListener

internal class CommentAvatarListener(
    val comment: Comment,
    val holder: CommentViewHolder,
    val backgroundRes: Int
) : GlideRequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable): Boolean {
        holder.binding.textAvatar.text = ""
        // Resource 0 removes the palette colour so it does not show behind the picture.
        holder.binding.avatar.setBackgroundResource(0)
        return false
    }

    override fun onLoadFailed(e: GlideException): Boolean {
        if (comment.hasUserName()) {
            holder.binding.textAvatar.text = comment.getNameAsAvatar()
            holder.binding.avatar.setBackgroundResource(backgroundRes)
        }
        return false
    }
}
