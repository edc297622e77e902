/*
 * Clears a BitmapLoadTarget from Glide when invoked and ignores the Throwable passed in. Any
 * Exception from Glide is caught and dropped.
 */
package app.util2

import android.content.Context
import com.bumptech.glide.Glide

class GlideCleanupAction(
    private val context: Context,
    private val glideTarget: BitmapLoadTarget
) : Function1<Throwable?, kotlin.Unit> {
    override fun invoke(t: Throwable?) {
        try {
            Glide.with(context).clear(glideTarget)
        } catch (e: Exception) {
            e.message
        }
    }
}
