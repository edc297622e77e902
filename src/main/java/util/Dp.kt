package util

import app.util2.dpToPx

/** This many dp in pixels (app.util2's dpToPx), under the property form the views use: `16.dp`. */
val Number.dp: Float
    get() = dpToPx()
