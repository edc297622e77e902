package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image viewer's page image (ImageViewerAdapter, PhotoProgressBinding): an image view that
 * Glide loads into, with the zoom limit the viewer sets. The zoom library it stood on is served
 * nowhere here: pinch zoom is not rebuilt, the limit is kept.
 */
class SafePhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** The largest zoom factor (the viewer sets 5). */
    var maximumScale: Float = 3f
}
