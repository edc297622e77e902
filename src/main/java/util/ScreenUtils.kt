package util

import android.content.res.Resources

/** The screen's width, by the system display metrics (no Context needed). */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
