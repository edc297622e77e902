package app.dimens

import android.content.Context
import dimens.DimenUtils

/** [value] dp in pixels, by this context's display metrics (DimenUtils.dpToPx). */
fun Context.dp(value: Int): Float = DimenUtils.dpToPx(this, value)
