/*
 * Fits a loaded image to the screen width and shows it in the holder's view. The width is the
 * screen width minus 16 dp on each side, and the height keeps the image's proportions. The scaled
 * copy is stored in bitmapCache for the image viewer and is shown under a translucent ripple. A
 * failed load shows the error drawable under the same ripple, and a cleared load puts the
 * placeholder back.
 */
package app.holder.detail

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import com.telrenia.android.localnews.NewsApplication
import com.bumptech.glide.request.target.CustomTarget as CustomImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import app.event.ColorRes
import util.getDpToPx
import util.screenSize

class BackgroundImageTarget(private val holder: ImageViewHolder) : CustomImageTarget<Bitmap>() {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        val url = holder.imageUrl
        try {
            // With a null mask the ripple is bounded by its content layer, here the error
            // drawable.
            val drawable = RippleDrawable(
                ColorStateList.valueOf(ColorRes.translucent20),
                errorDrawable,
                null
            )
            holder.binding.image.setImageDrawable(drawable)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
        val binding = holder.binding
        var bitmap = resource
        try {
            val h = binding.image

            val width = bitmap.width
            val height = bitmap.height
            val aspectRatio = height.toFloat() / width
            val params = h.layoutParams
            // This is the target width in pixels: the screen width less a 16 dp margin on both
            // sides.
            val i = h.context.screenSize.x - getDpToPx(16) * 2.0f
            // For example, with a 1200x800 bitmap, a 1080 px screen and 3 px per dp, i = 1080 - 96
            // = 984 and y = (800 / 1200 × 984).toInt() = 656.
            val y = (aspectRatio * i).toInt()

            // When either size is zero it stops, leaving the layout and the cached bitmap
            // untouched.
            if (i == 0.0f || y == 0) {
                return
            }
            params.height = y
            val scaledWidth = i.toInt()
            params.width = scaledWidth
            h.layoutParams = params

            // This is a new bitmap at the view's exact size, scaled without filtering. It is the
            // copy that ImageViewHolder.resetImage later recycles, so Glide's own resource is left
            // alone.
            bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, y, false)

            // Stored before display so ImageClickListener can pass this copy to the large image
            // viewer.
            holder.bitmapCache = bitmap
            val drawable = RippleDrawable(
                ColorStateList.valueOf(ColorRes.translucent20),
                BitmapDrawable(
                    NewsApplication.getApplication().resources,
                    bitmap,
                ),
                null
            )
            binding.image.setImageDrawable(drawable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Showing the placeholder drops the view's hold on the drawable Glide is clearing.
        holder.binding.image.setImageDrawable(placeholder)
    }

    /**
     * Nothing is shown while loading; the view keeps whatever it had.
     */
    override fun onLoadStarted(placeholder: Drawable?) {
    }
}
