package app.util2

import android.content.Context
import android.graphics.Bitmap

/**
 * ImageProcessor.loadBitmap in the form the notifications call it: the picture at [url] scaled
 * to width x height, with no corner rounding; null for a missing URL or a failed load.
 */
suspend fun ImageProcessor.loadScaledBitmap(context: Context, url: String?, width: Int = 0, height: Int = 0): Bitmap? =
    loadBitmap(width, height, 0, context, url ?: "")
