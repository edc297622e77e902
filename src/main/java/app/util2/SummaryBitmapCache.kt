package app.util2

import android.graphics.Bitmap

/**
 * The cached 30x30 summary bitmap with the app icon; BaseDialogActivity drops it when the UI mode
 * changes so that it is made again for the new mode.
 */
var summaryBitmapWithIcon30x30: Bitmap? = null
