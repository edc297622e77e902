/*
 * Feeds a paged image viewer with two kinds of page: photo pages for ImageModel.ImageBean entries
 * and native-ad pages for every other entry. A full bind shows a photo from ImageViewerActivity's
 * bitmap cache or through the holder's own loader. It also adds a looping swipe guide on the page
 * at bigImageCount and routes taps to the holder's click handler. A partial bind with a String
 * payload updates a single page: "update_ad" reloads an ad, "load_cover_done" hides the spinner
 * and "hide_guide" removes the guide. Ad holders' callbacks are collected in adCardViews as they
 * are created.
 */
package adapter

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ads3.AdManager
import app.ui.binding.FrameListBinding
import app.ui.binding.PhotoProgressBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.telrenia.android.localnews.widget.SafePhotoView
import com.tencent.mmkv.MMKV
import app.newsfeed.holder.ImageViewHolder
import app.newsfeed.holder.SmallAdHolder
import app.image.save.ImageActionHandler
import app.image.save.ImageUrlClickHandler
import app.news.view.ClickEventType
import app.resource.LayoutRes
import app.resource.RawRes
import resource.ResourceIds
import app.util2.setDebouncedClickListener

class ImageViewerAdapter internal constructor(
    val images: ArrayList<ImageModel>,
    private val loadImageListener: ImageUrlClickHandler,
    private val onClick: ImageActionHandler,
    private val bigImageCount: Int,
    private val activity: ImageViewerActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets one entry for each ad holder created, in creation order. Nothing here removes entries.
     */
    val adCardViews = ArrayList<app.callbacks3.ActionLambda>()

    override fun getItemViewType(position: Int): Int {
        // 1 selects the photo layout and 2 the ad layout in onCreateViewHolder.
        return if (images[position] is ImageModel.ImageBean) 1 else 2
    }

    override fun getItemCount() = images.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SmallAdHolder) {
            return
        }
        if (holder is ImageViewHolder) {
            val data = images[position]
            // The guide goes on the page whose position equals bigImageCount, and never when the
            // list holds a single item.
            val isLastImage =
                images.size != 1 && position == bigImageCount
            if (data !is ImageModel.ImageBean) {
                return
            }
            holder.currentPosition = position
            holder.imageBean = data
            val binding = holder.binding
            if (isLastImage) {
                // The guide shows while the stored "guide_view_next_image" flag is false. If
                // reading the flag throws, it counts as false and the guide is shown.
                var useLottie = false
                try {
                    useLottie =
                        MMKV.l().b("guide_view_next_image", false)
                } catch (e: Exception) {
                    e.toString()
                }
                if (!useLottie) {
                    val lottieAnimationView = LottieAnimationView(binding.rootLayout.context)
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = Gravity.CENTER_VERTICAL
                    lottieAnimationView.layoutParams = params
                    lottieAnimationView.setAnimation(RawRes.guide_next_image)
                    // The animation loops until recycleLottie removes it, for example on a
                    // "hide_guide" payload.
                    lottieAnimationView.repeatCount = ValueAnimator.INFINITE
                    lottieAnimationView.h()
                    holder.lottieView = lottieAnimationView
                    binding.container.addView(lottieAnimationView)
                } else {
                    holder.recycleLottie()
                }
            }

            val photoView = binding.bigImage
            photoView.maximumScale = 5f
            // Both branches follow the same path. A cached bitmap that exists and is not recycled
            // is shown at once, reported as IMAGE_LOADED and the spinner is hidden; otherwise the
            // holder loads the image itself.
            if (data.isCover) {
                val cache =
                    ImageViewerActivity.getCache(data.cacheKey)
                if (cache != null && !cache.isRecycled) {
                    photoView.setImageBitmap(cache)
                    holder.onClick.invoke(
                        photoView,
                        holder.currentPosition,
                        ClickEventType.IMAGE_LOADED
                    )
                    binding.imgLoading.isVisible = false
                } else {
                    holder.loadImage()
                }
            } else {
                val cache =
                    ImageViewerActivity.getCache(data.cacheKey)
                if (cache != null && !cache.isRecycled) {
                    photoView.setImageBitmap(cache)
                    holder.onClick.invoke(
                        photoView,
                        holder.currentPosition,
                        ClickEventType.IMAGE_LOADED
                    )
                    binding.imgLoading.isVisible = false
                } else {
                    holder.loadImage()
                }
            }

            // The listener reads holder.currentPosition at tap time, so a rebound holder reports
            // the page it now shows.
            photoView.setDebouncedClickListener {
                holder.onClick.invoke(
                    holder.binding.bigImage,
                    holder.currentPosition,
                    ClickEventType.ON_CLICK
                )
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than 2 gets the photo layout.
        if (viewType != 2) {
            // Binds the inflated layout by hand, failing on the first missing child view
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    LayoutRes.item_big_image_view,
                    parent,
                    false
                )
            // missingId names the child looked up last, so the exception reports the first missing
            // one.
            var missingId = ResourceIds.big_image
            val bigImage = ViewBindings.findChildViewById<SafePhotoView>(view, missingId)
            if (bigImage != null) {
                missingId = ResourceIds.img_loading
                val imgLoading =
                    ViewBindings.findChildViewById<CircularProgressIndicator>(view, missingId)
                if (imgLoading != null) {
                    val rootLayout = view as FrameLayout
                    return ImageViewHolder(
                        PhotoProgressBinding(rootLayout, bigImage, imgLoading, rootLayout),
                        loadImageListener,
                        onClick,
                        activity
                    )
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutRes.item_ad_style_image_viewer,
                parent,
                false
            )
        val layoutAdId = ResourceIds.layout_ad
        val layoutAd = ViewBindings.findChildViewById<FrameLayout>(view, layoutAdId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(layoutAdId)
            )
        val binding = FrameListBinding(view as LinearLayout, layoutAd)
        // Each new ad holder's callback is appended as soon as the holder is built.
        return SmallAdHolder(binding).also {
            adCardViews.add(it.adCallback)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. Payloads that are not one of the known strings leave the
        // page unchanged, and an empty list falls back to a full bind.
        if (payloads.isNotEmpty()) {
            if (holder is SmallAdHolder) {
                if (payloads[0] is String && payloads[0] == "update_ad") {
                    val mediaData = images[position]
                    if (mediaData is ImageModel.ImageAd) {
                        val pos = "Picture_List_${mediaData.index}"
                        // The old ad is destroyed before a new one is requested, and the slot
                        // stays empty when ads are skipped. The placement name carries the ad's
                        // index, for example Picture_List_3 for index 3.
                        holder.ad?.destroy()
                        val layoutAd = holder.binding.layoutAd
                        holder.ad =
                            if (AdManager.shouldSkipAds()) null else AdManager.loadNativeAd(
                                layoutAd,
                                pos,
                                LayoutRes.layout_ad_native_image,
                                1,
                                null
                            )
                    }
                }
            } else if (holder is ImageViewHolder) {
                if (payloads[0] is String) {
                    if (payloads[0] == "load_cover_done") {
                        val imageViewHolder = holder
                        imageViewHolder.binding.imgLoading.isVisible =
                            false
                    } else if (payloads[0] == "hide_guide") {
                        holder.recycleLottie()
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}

// The pages' views under their ids' names, as onCreateViewHolder builds the bindings: the photo
// page (big_image, img_loading, the FrameLayout root) and the ad page (layout_ad).
private val PhotoProgressBinding.bigImage get() = defaultImg
private val PhotoProgressBinding.imgLoading get() = progress
private val PhotoProgressBinding.rootLayout get() = rootView
/**
 * container and rootLayout are both the root view, so the guide animation is added straight to the
 * page's root FrameLayout.
 */
private val PhotoProgressBinding.container get() = rootView
private val FrameListBinding.layoutAd get() = frame

/** Lottie's playAnimation under its scrambled name (the guide animation starts once added). */
private fun LottieAnimationView.h() = playAnimation()
