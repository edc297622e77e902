/*
 * Turns a loaded Glide bitmap into one of two shapes and hands it to resumeOnce with the shared
 * finished flag and continuation. The first is a circular image of size by size; the second is a
 * wide cover size pixels tall, scaled to fill and centre-cropped. An exception while drawing, a
 * source with no config, a failed load or a cleared load each passes null instead.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget as CustomImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CancellableContinuation

class CircleBitmapTarget(
    private val width: Int,
    private val height: Int,
    private val size: Int,
    tag: String?,
    private val finished: AtomicBoolean,
    private val continuation: CancellableContinuation<Bitmap?>) : CustomImageTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
        val continuation = this.continuation
        val size = this.size
        val finished = this.finished
        val w = this.width
        val h = this.height
        val maxSize = size / 2
        var bitmap: Bitmap?
        try {
            // The circle case needs h exactly equal to size and w at least half of both h and
            // size; e.g. with size 100 and h 100, w 60 passes and w 40 goes to the cover case.
            if (w >= h / 2 && w >= maxSize && h == size) {
                // Scaling straight to size by size does not keep the aspect ratio, so a non-square
                // source is stretched before it is clipped.
                val mBitmap = Bitmap.createScaledBitmap(resource, size, size, true)
                val mSize = min(mBitmap.width, mBitmap.height)
                bitmap = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                val shader = BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                paint.setShader(shader)
                val radius = mSize / 2f
                // The CLAMP shader paints the scaled bitmap only inside the circle, so the corners
                // of the new ARGB_8888 bitmap stay transparent.
                canvas.drawCircle(radius, radius, radius, paint)
            } else {
                // The cover is 1.84375 times as wide as the target height
                val newWidth = (size * 1.84375).toInt()
                val mResource = resource
                val imgWidth = mResource.width
                val imgHeight = mResource.height
                // Taking the larger ratio makes the image cover the whole box; e.g. size 64 gives
                // newWidth 118, and a 200 by 100 source scales by max(0.59, 0.64) = 0.64 to 128 by
                // 64, so dx = -5 trims 5 pixels from each side and dy = 0.
                val scale = max(newWidth / imgWidth.toFloat(), size / imgHeight.toFloat())
                val matrix = Matrix()
                matrix.setScale(scale, scale)
                val dx = (newWidth - imgWidth * scale) / 2f
                val dy = (size - imgHeight * scale) / 2f
                matrix.postTranslate(dx, dy)
                val config = mResource.config
                if (config != null) {
                    bitmap = Bitmap.createBitmap(newWidth, size, config)
                    val canvas = Canvas(bitmap!!)
                    val srcBitmap = resource
                    canvas.drawBitmap(srcBitmap, matrix, null)
                } else {
                    // A source whose config is null yields a null result rather than an exception.
                    bitmap = null
                }
            }
            resumeOnce(finished, continuation, bitmap)
            // Returning here leaves the null resume below for the exception path only.
            return
        } catch (e: Exception) {
            e.message
        }
        resumeOnce(finished, continuation, null)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        resumeOnce(finished, continuation, null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        resumeOnce(finished, continuation, null)
    }
}
