/*
 * Holds one picture row of a news detail list. BackgroundImageTarget fills imageUrl's image and
 * bitmapCache, openImage sends taps through ImageClickListener, and resetImage frees the cached
 * bitmap.
 */
package app.holder.detail

import android.content.Context
import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.FragmentClickHandler
import app.ui.binding.ShapeImageBinding

class ImageViewHolder(
    val context: Context,
    val binding: ShapeImageBinding,
    val onClickLister: FragmentClickHandler,
) : RecyclerView.ViewHolder(binding.root) {

    var imageUrl = ""
    var bitmapCache: Bitmap? = null
    /**
     * Starts at -1 so that the first resetImage call differs from targetState and clears the
     * image.
     */
    var boundState = -1
    val targetState = 1
    /**
     * Wraps resetImage so it can be posted to a handler.
     */
    val updateTarget = Runnable { resetImage() }

    /** A tap on the image opens it large; the position says which image of the news it is. */
    fun openImage(position: Int) {
        ImageClickListener(this, position).invoke(binding.root)
    }

    fun resetImage() {
        // Nothing in this class sets boundState back, so only the first call here recycles and
        // clears.
        if (boundState != targetState) {
            boundState = targetState
            // bitmapCache keeps its reference after recycle, so the isRecycled check stops a
            // second recycle of the same bitmap.
            if (bitmapCache != null && !bitmapCache!!.isRecycled) {
                bitmapCache?.recycle()
            }
            binding.image.setImageBitmap(null)
        }
    }
}
