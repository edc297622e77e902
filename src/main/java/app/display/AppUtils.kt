package app.display

import android.content.res.Resources
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.util.TypedValue
import app.json.JsonUtils
import com.google.gson.Gson

/** Display sizes, the app's Gson and small checks, as the screens call them. */
object AppUtils {

    /** Summary pictures with the icon drawn in, dark and light, kept for reuse (BaseDialogActivity clears them). */
    @JvmStatic
    var summaryBitmapWithIconDarkMode: Bitmap? = null

    @JvmStatic
    var summaryBitmapWithIconLightMode: Bitmap? = null

    @JvmStatic
    fun getSystemDisplayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics

    /** dp in pixels on this display, cut to whole pixels. */
    @JvmStatic
    fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getSystemDisplayMetrics()).toInt()

    @JvmStatic
    fun getGson(): Gson = JsonUtils.gson()

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
