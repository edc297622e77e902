package utils

import app.util2.dpToPx as toPx

/**
 * The dp-to-pixel conversion under the names these callers import: `12.dpToPx()` and
 * `dpToPx(12f)`, both through app.util2's Number.dpToPx.
 */
fun Number.dpToPx(): Float = toPx()

fun dpToPx(dp: Float): Float = dp.toPx()
