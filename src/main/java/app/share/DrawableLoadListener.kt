/*
 * Turns image-load results into one callback: a failed load passes null and a ready resource is
 * passed through, and both methods return false.
 */
package app.share

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import image.GlideRequestListener

class DrawableLoadListener(private val afterRun: (Drawable?) -> Unit) :
    GlideRequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?): Boolean {
        afterRun.invoke(null)
        return false
    }

    override fun onResourceReady(resource: Drawable?): Boolean {
        afterRun.invoke(resource)
        return false
    }
}
