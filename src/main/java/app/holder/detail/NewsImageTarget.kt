/*
 * Receives the result of a Glide image load for one news item and puts it into the given image
 * view. A loaded bitmap is scaled into a drawable, using the paragraph holder's helper when a size
 * hint was given. For non-video news the drawable is wrapped in a ripple of the translucent color.
 * A failed load gets the same treatment with its error drawable. When the load is cleared, the
 * news id may be recorded as failed, and the optional callback is asked for a cached image.
 */
package app.holder.detail

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import androidx.core.content.ContextCompat
import app.dispatch.CacheImageBinder
import app.event.ColorRes
import com.bumptech.glide.request.target.CustomTarget as CustomImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import app.news.view.ClickEventType
import app.util2.createScaledDrawable
import app.util2.loadFailedNewsIds
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.SafeShapeImageView
import java.util.Objects

class NewsImageTarget(
    private val news: com.telrenia.android.localnews.model.News, private val imageView: SafeShapeImageView,
    private val cacheEnabled: Boolean,
    logPrefix: String,
    private val loadCallback: CacheImageBinder?,
    private val sizeHint: Point?,
    private val host: ParagraphViewHolder
) : CustomImageTarget<Any>(
) {

    override fun onResourceReady(resource: Any, transition: ImageTransition<in Any>?) {
        // The request must deliver a Bitmap. This cast comes before the try, so a different
        // resource type is not caught below.
        val bitmap = resource as Bitmap
        try {
            Objects.toString(bitmap)
            val drawable: BitmapDrawable? = run {
                // Only whether sizeHint is present is checked here; its coordinates are not read.
                if (sizeHint != null) {
                    ParagraphViewHolder.createScaledDrawable(host, imageView, bitmap)
                } else {
                    createScaledDrawable(imageView, bitmap)
                }
            }
            if (news.isVideoNews()) {
                imageView.setImageDrawable(drawable)
            } else {
                // When scaling returns null, the view keeps its current image for non-video news.
                // Video news pass the null on, which clears the view.
                drawable?.let {
                    imageView.setImageDrawable(
                        RippleDrawable(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    imageView.context,
                                    ColorRes.translucent20
                                )
                            ), drawable, null
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // With caching on, the id is added to loadFailedNewsIds before the callback runs.
        if (cacheEnabled) {
            loadFailedNewsIds.add(news.newsId)
            news.newsId
        }
        // The callback runs on every clear, with LOAD_CACHE_IMAGE as the event type, whether or
        // not caching is on.
        loadCallback?.invoke(imageView, news, ClickEventType.LOAD_CACHE_IMAGE)
    }

    override fun onLoadStarted(drawable: Drawable?) {
        try {
            imageView.setImageDrawable(drawable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadFailed(drawable: Drawable?) {
        try {
            if (news.isVideoNews()) {
                imageView.setImageDrawable(drawable)
                return
            }
            // Non-video news wrap even a null error drawable in the ripple, so the view still gets
            // the touch feedback layer.
            imageView.setImageDrawable(
                RippleDrawable(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            imageView.context,
                            ColorRes.translucent20
                        )
                    ), drawable, null
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
