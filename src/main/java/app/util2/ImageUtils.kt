package app.util2

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

/** Bitmaps, icons and tints from drawables and colour resources. */
object ImageUtils {

    /** The drawable drawn at its own size (at least 1 x 1). */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** A notification icon of the drawable; null without one. */
    @JvmStatic
    fun toIconCompat(drawable: Drawable?): Icon? =
        drawable?.let { Icon.createWithBitmap(drawableToBitmap(it)) }

    /** Tints the image view's picture with the colour resource. */
    @JvmStatic
    fun setTint(view: ImageView, colorRes: Int) {
        ImageViewCompat.setImageTintList(
            view, ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes))
        )
    }
}
