/*
 * Updates a reply row's letter avatar from its picture load: success clears the initial and
 * failure writes it back, both only when the reply has a user name; the background is never
 * touched.
 */
package app.comment2

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import image.GlideRequestListener

class ReplyAvatarListener(
    val reply: ReplyComment,
    val holder: ReplyViewHolder
) : GlideRequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable): Boolean {
        if (reply.hasUserName()) {
            holder.binding.textAvatar.text = ""
        }
        return false
    }

    override fun onLoadFailed(e: GlideException): Boolean {
        if (reply.hasUserName()) {
            holder.binding.textAvatar.text = reply.getNameAsAvatar()
        }
        return false
    }
}
