package app.newsfeed.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ads3.AdManager
import ads3.NativeAdCallback
import ads3.RenderViewWrapper
import app.callbacks3.DeferredValue
import app.event.ColorRes
import app.resource.LayoutRes
import app.localnews.widget.PlaceholderDrawable
import app.ui.binding.VipGuideBinding
import com.anythink.basead.b.c.i_2
import com.jalvator.ads.optAdApi.bean.OptAdInfo

/**
 * View holder for VipGuideBinding.
 *
 * guideMode controls two independent things:
 * 1. Whether to show the VIP guide text header (vipGuideView) — shown only in mode=0
 * 2. Which ad position to request — "NewsDetails_12Line" (mode=0) or a "NewsDetails_followup30_" position (mode≠0)
 */
class VipGuideAdHolder(val binding: VipGuideBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var isBound = false
    var ad: RenderViewWrapper? = null
    val adCallback: DeferredValue = DeferredValue(this, 9)

    /**
     * The ad mode index.
     */
    var guideMode: Int = 0

    fun bindGuideAd() {
        val adMode = guideMode
        val useLine12Pos = adMode == 0
        // The position is computed before the isBound check but used only on the first bind.
        val adPosition = if (useLine12Pos) "NewsDetails_12Line" else i_2.c(adMode, "NewsDetails_followup30_")

        // Once bound, later calls do nothing, even if guideMode changed since.
        if (isBound) return

        // Show/hide VIP guide header based on mode — mode=0 shows it, all others hide it
        if (useLine12Pos) {
            binding.vipGuideView.showForPosition(adPosition)
        } else {
            binding.vipGuideView.visibility = View.GONE
        }
        // Set before the skip return, so a skipped position is not requested again on rebind.
        isBound = true

        // Placeholder background stays until onAdPrepare replaces it with c1.
        binding.frameLayout.background = PlaceholderDrawable(binding.frameLayout.context)

        // Release previous ad before loading a new one
        ad?.destroy()
        // A pending skip consumes one count for this position and loads no ad.
        if (AdManager.hasPendingInsertSkip()) {
            AdManager.decrementInsertSkipCount(adPosition)
            return
        }

        // The callback uses the mode from bind time, not later guideMode changes.
        val isLine12 = useLine12Pos
        val callback =
            object : NativeAdCallback {
                override fun onAdShow(info: OptAdInfo?) {
                    // The header is shown on ad display only for mode 0; other modes keep it
                    // hidden.
                    if (isLine12) {
                        binding.vipGuideView.visibility = View.VISIBLE
                    } else {
                        binding.vipGuideView.visibility = View.GONE
                    }
                }
                override fun onAdClick(value: Double, code: Int) {}
                override fun onAdPrepare() {
                    binding.frameLayout.setBackgroundColor(
                        ContextCompat.getColor(binding.frameLayout.context, ColorRes.c1)
                    )
                }
                override fun onAdStateChanged(enabled: Boolean) {}
                override fun onAdReward(info: OptAdInfo?, code: Int) {}
            }

        // null when ads are skipped.
        ad =
            if (!AdManager.shouldSkipAds()) {
                AdManager.loadNativeAd(binding.frameLayout, adPosition, LayoutRes.layout_ad_native_paragraph, 1, callback)
            } else {
                null
            }
    }
}
