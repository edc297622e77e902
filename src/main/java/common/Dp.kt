package common

import app.util2.dpToPx

/** This many dp in pixels (app.util2's dpToPx), in the call form the offline list uses: `6.dp()`. */
fun Number.dp(): Float = dpToPx()
