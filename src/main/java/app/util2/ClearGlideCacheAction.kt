/*
 * A failure callback, called with a Throwable or null, that clears the given target from Glide for
 * the context and ignores any error the clear throws.
 */
package app.util2

import android.content.Context
import com.bumptech.glide.Glide

class ClearGlideCacheAction(
    private val context: Context,
    private val listener: CircleBitmapTarget,
) : ((Throwable?) -> Unit) {
    override fun invoke(e: Throwable?) {
        // Release the target once the request has failed
        try {
            Glide.with(context).clear(listener)
        } catch (th: Throwable) {
            th.message
        }
    }
}
