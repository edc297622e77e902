/*
 * Glide target that ends a suspended bitmap load: a ready bitmap, a failed load or a cleared load
 * each passes the shared flag, the continuation and a result to resumeOnce, with null for the last
 * two.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget as CustomImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation

/**
 * The width and heigh passed to CustomTarget set the size Glide decodes to; tag is not stored.
 */
class BitmapLoadTarget(
    width: Int,
    heigh: Int,
    private val finished: AtomicBoolean,
    private val continuation: CancellableContinuation<Bitmap?>,
    tag: String?
) : CustomImageTarget<Bitmap>(width, heigh) {
    override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
        resumeOnce(finished, continuation, resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        resumeOnce(finished, continuation, null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        resumeOnce(finished, continuation, null)
    }
}
