package color

import androidx.core.graphics.ColorUtils

/** Blends two colours: fraction 0 gives [start], 1 gives [end] (AndroidX ColorUtils.blendARGB). */
object ColorInterpolator {
    @JvmStatic
    fun blend(fraction: Float, start: Int, end: Int): Int = ColorUtils.blendARGB(start, end, fraction)
}
