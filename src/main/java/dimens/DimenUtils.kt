package dimens

import android.content.Context
import android.util.TypedValue

object DimenUtils {
    /** [dp] in pixels, by the display metrics of [context]. */
    fun dpToPx(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
