/*
 * Shows one photo page: loadImage fetches the bound image bean's URL into the big image with Glide
 * and reports success or failure through the two handlers, and recycleLottie tears down an
 * attached Lottie view. Callers set imageBean and imagePosition (or its alias currentPosition)
 * before calling loadImage, since both are read when the request starts and again in its
 * callbacks. The layered placeholder is built on the first load and cached in placeholderDrawable
 * for later loads.
 */
package app.newsfeed.holder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.save.ImageActionHandler
import app.image.save.ImageUrlClickHandler
import app.news.view.ClickEventType
import app.resource.ColorResources
import app.resource.DrawableIds
import app.ui.binding.PhotoProgressBinding
import app.util2.dpToPx
import app.util2.getScreenSize
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.bumptech.glide.load.engine.GlideException

class ImageViewHolder internal constructor(
    val binding: PhotoProgressBinding,
    private val loadImageListener: ImageUrlClickHandler,
    internal val onClick: ImageActionHandler,
    activity: ImageViewerActivity,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * While null, loadImage does nothing at all.
     */
    var imageBean: ImageModel.ImageBean? = null
    /**
     * Sent with IMAGE_LOADED and IMAGE_LOAD_FAIL so the handler knows which page reported.
     */
    var imagePosition: Int = 0

    /** The page's position under the name ImageViewerAdapter sets and reads. */
    var currentPosition: Int
        get() = imagePosition
        set(value) {
            // Shares storage with imagePosition, so writes through either name are seen by the
            // Glide callbacks.
            imagePosition = value
        }

    /**
     * Stays null if the loading icon can't be read; loadImage then falls back to the image_loading
     * resource on every call.
     */
    var placeholderDrawable: LayerDrawable? = null
    /**
     * recycleLottie cancels and detaches this view; while null it does nothing.
     */
    var lottieView: LottieAnimationView? = null

    fun loadImage() {
        imageBean?.let { imageBean ->
            val requestBuilder = Glide.with(NewsApplication.instance).asDrawable().load(imageBean.imageUrl)
            val context = binding.root.context
            if (placeholderDrawable == null) {
                context?.let {
                    val drawableOriginal: Drawable? = it.let { c -> ContextCompat.getDrawable(c, DrawableIds.icon_picture_loading) }
                    // Screen width minus a 16dp margin on each side; with dpToPx(16) at 48px on a
                    // 1080px screen this gives 984px.
                    val pictureWidth = it.getScreenSize().x - dpToPx(16) * 2f
                    // Fixed aspect ratio for the placeholder: 984px wide gives about 552px high.
                    val pictureHeight = pictureWidth / 1.7826f
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.setColor(ContextCompat.getColor(context, ColorResources.image_place_holder))
                    drawableOriginal?.let {
                        // `left` holds the top and bottom inset and `right` the side inset, each
                        // centring the 80dp icon; with 240px for 80dp that is (552-240)/2 = 156
                        // and (984-240)/2 = 372.
                        var left = (pictureHeight - dpToPx(80)) / 2f
                        var right = (pictureWidth - dpToPx(80)) / 2f
                        val drawableList = arrayOf(gradientDrawable, drawableOriginal)
                        val layerDrawable = LayerDrawable(drawableList)
                        // Layer 1 is the icon, inset over layer 0, the flat placeholder colour
                        // filling the whole area.
                        layerDrawable.setLayerInset(1, right.toInt(), left.toInt(), right.toInt(), left.toInt())

                        placeholderDrawable = layerDrawable
                    }
                }
            }
            // Without a built placeholder, a plain resource is shown instead.
            if (context == null || placeholderDrawable == null) {
                requestBuilder.placeholder(DrawableIds.image_loading)
            } else {
                requestBuilder.placeholder(placeholderDrawable)
            }
            // ALL caches both the fetched original and the decoded result, so reopening the same
            // URL can skip the network.
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
            requestBuilder.listener(object : RequestListener<Drawable> {
                override fun onResourceReady(drawable: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Reports the loaded page's position before hiding the spinner; returning
                    // false lets Glide still put the drawable into the big image.
                    onClick.invoke(binding.bigImage, imagePosition, ClickEventType.IMAGE_LOADED)
                    binding.imgLoading.visibility = View.GONE
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    // Only cover images hand their bean's url back to loadImageListener; other
                    // pages report IMAGE_LOAD_FAIL with their position, and the spinner stays
                    // visible in both cases.
                    if (imageBean.isCover) {
                        loadImageListener.invoke(binding.bigImage, imageBean.url)
                    } else {
                        onClick.invoke(binding.bigImage, imagePosition, ClickEventType.IMAGE_LOAD_FAIL)
                    }
                    // True tells Glide the failure is handled, so the target's own failure
                    // handling is skipped.
                    return true
                }
            })
            // Starts the request; Glide clears any earlier request on this view first, so
            // rebinding a reused holder replaces the old image.
            requestBuilder.into(binding.bigImage)
        }
    }

    fun recycleLottie() {
        lottieView?.apply {
            // Lottie's listener removal and cancel (scrambled A.u.removeAllListeners(), d()).
            removeAllAnimatorListeners()
            cancelAnimation()
            // The parent check keeps repeated calls harmless once the view has already been
            // detached.
            if (binding.photoRoot.indexOfChild(this) != -1) {
                binding.photoRoot.removeView(this)
            }
        }
    }
}

// The photo page's views under their ids' names (big_image, img_loading, the root the guide sits in).
private val PhotoProgressBinding.bigImage get() = defaultImg
private val PhotoProgressBinding.imgLoading get() = progress
private val PhotoProgressBinding.photoRoot get() = rootView
