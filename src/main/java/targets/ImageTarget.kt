package targets

import android.widget.ImageView

/** The view an image request loads into. */
interface ImageTarget {
    val imageView: ImageView
}
