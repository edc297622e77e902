package app.util2

import android.widget.ImageView

/** Tints the image with the colour (EmptyView.showEmpty's filterColor; 0 is never passed here). */
fun ImageView.applyColorFilter(color: Int) = setColorFilter(color)
