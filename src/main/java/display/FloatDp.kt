package display

import app.util2.dpToPx

/** This many dp in whole pixels (app.util2's dpToPx). */
val Float.dp: Int
    get() = dpToPx().toInt()
