package util

import android.content.Context
import android.graphics.Point
import app.util2.dpToPx
import app.util2.getScreenSize

/** [dp] in pixels, by the system display metrics. */
fun getDpToPx(dp: Int): Float = dp.dpToPx()

/** [dp] in whole pixels. */
fun dp2px(dp: Int): Int = dp.dpToPx().toInt()

/** The screen's size in pixels. */
val Context.screenSize: Point
    get() = getScreenSize()
