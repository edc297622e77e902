/*
 * Manages the recommended native ad on the news details page. It requests only once, until resetAd
 * clears adRequested. If a native ad is already ready, the container is expanded first. Then
 * either a pending insert skip is used up or a detail ad is requested. A null result collapses the
 * container to 1px and hides it, unless isClosed is set. expandAd and collapseAd both destroy any
 * held ad before resizing.
 */
package app.newsfeed.holder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads3.AdManager
import ads3.RenderViewWrapper
import ad.novamob.NovamobAdUtil as NativeAdConfig
import app.share.ViewSupplier
import app.ui.binding.VipGuideBinding2

/**
 * Holder of the recommended native ad on the news details page.
 */
class RecommendAdHolder(val binding: VipGuideBinding2) : RecyclerView.ViewHolder(binding.root) {
    var ad: RenderViewWrapper? = null
    /**
     * Makes repeated loadRecommendAd calls no-ops until resetAd runs.
     */
    var adRequested = false
    /**
     * When true, collapseAd does nothing. A consumed skip resets it to false, so the collapse that
     * follows goes through.
     */
    var isClosed = false

    val adCallback = ViewSupplier(this, 7)

    fun loadRecommendAd(showCallBack: (Boolean) -> Unit, retry: Boolean) {
        if (adRequested) return
        adRequested = true

        // expandAd also destroys and clears ad, so the load below starts from null.
        if (NativeAdConfig.isNativeReady()) {
            expandAd()
        }

        if (AdManager.hasPendingInsertSkip()) {
            isClosed = false
            AdManager.decrementInsertSkipCount("NewsDetails_Recommend")
            ad = null
        } else {
            ad = AdManager.loadDetailNativeAd(
                binding.frame,
                "NewsDetails_Recommend",
                com.bumptech.glide.manager.RecommendAdCallback(this, showCallBack, retry)
            )
        }

        // If no ad loaded, collapse the container
        if (ad == null) {
            collapseAd()
        }
    }

    fun expandAd() {
        binding.content.height
        binding.frame.height
        ad?.destroy()
        ad = null

        // Show container and divider
        binding.content.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE

        // Expand to full height
        val layoutParams = binding.content.layoutParams
        // WRAP_CONTENT on both content and frame lets the loaded ad view set the height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.content.layoutParams = layoutParams

        val frameLayoutParams = binding.frame.layoutParams
        frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.frame.layoutParams = frameLayoutParams

        binding.content.height
        binding.frame.height
    }

    fun collapseAd() {
        if (isClosed) return
        ad?.destroy()
        ad = null
        // Set heights to 1px
        val collapsedHeight = 1

        // Collapse to 1px
        val layoutParams = binding.content.layoutParams
        // The collapsed height of 1 pixel is set on both content and frame before content is
        // marked GONE.
        layoutParams.height = collapsedHeight
        binding.content.layoutParams = layoutParams

        val frameLayoutParams = binding.frame.layoutParams
        frameLayoutParams.height = collapsedHeight
        binding.frame.layoutParams = frameLayoutParams

        binding.content.height
        binding.frame.height

        // Then hide
        binding.content.visibility = View.GONE
    }

    /**
     * Leaves the layout as it is; the next loadRecommendAd decides whether to expand or collapse.
     */
    fun resetAd() {
        adRequested = false
        ad?.destroy()
        ad = null
    }
}
