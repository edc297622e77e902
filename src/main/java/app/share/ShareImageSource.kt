/*
 * Sets out what a share source supplies to the share card: text, sizing, image loading through
 * callbacks and a suffix for the cache key. Drawables reach the caller through afterRun, where
 * null stands for no image. getCacheKey joins the runtime simple class name to the suffix, giving
 * for example NewsSource_12, so two source types with the same suffix still get different keys.
 */
package app.share

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import app.share2.ShareItem
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.widget.AvatarView

abstract class ShareImageSource {
    abstract fun getFileName(): String

    abstract fun getCacheSuffix(): String

    abstract fun getLabel(): String

    abstract fun getTimestamp(): Long

    abstract fun isFullSize(): Boolean

    abstract fun getMaxDimension(): Int

    abstract fun bindImageView(imageView: ShapeableImageView)

    abstract fun loadImage(context: Context, afterRun: (Drawable?) -> Unit)

    /**
     * Also takes the main handler; ShareImageSetup uses this variant for the icon and loadImage
     * for the background.
     */
    abstract fun loadImageAsync(
        context: Context,
        mainHandler: Handler,
        afterRun: (Drawable?) -> Unit
    )

    abstract fun bindAvatar(avatarView: AvatarView)

    abstract suspend fun loadShareUrl(source: String): String?

    abstract fun getSubtitleFor(news: ShareItem): String

    abstract fun release()

    /**
     * Cache key built from the class's simple name and [getCacheSuffix].
     */
    fun getCacheKey(): String = "${this::class.java.simpleName}_${getCacheSuffix()}"

    companion object {
        /**
         * Returns a DrawableLoadListener, which passes null to afterRun when a load fails.
         */
        fun createListener(afterRun: (Drawable?) -> Unit): DrawableLoadListener {
            return DrawableLoadListener(afterRun)
        }
    }
}
