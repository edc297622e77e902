package dimension

import android.content.res.Resources
import android.util.TypedValue

object DimensionUtils {
    /** [value] dp in pixels, by the system display metrics. */
    fun dp(value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)
}
