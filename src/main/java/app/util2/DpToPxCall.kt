package app.util2

/** Number.dpToPx under the call form `dpToPx(16)` that many views use. */
fun dpToPx(dp: Number): Float = dp.dpToPx()
