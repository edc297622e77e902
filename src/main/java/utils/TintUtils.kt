package utils

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Tints an image view's picture with a colour value (app.util2.ImageUtils.setTint takes a resource). */
object TintUtils {
    fun setTint(view: ImageView, color: Int) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
    }
}
