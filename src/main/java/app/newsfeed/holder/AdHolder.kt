/*
 * A RecyclerView holder that loads a native ad into layoutAd and grows or shrinks the row around
 * it. It also shows a VIP guide beside the ad for some positions. loadAd either uses up a pending
 * insert skip and drops the ad, or asks AdManager for an ad and passes a callback. That callback
 * sets adLoaded on show, collapses the row on failure and expands it on prepare. expandAd and
 * collapseAd both destroy the current wrapper. collapseAd does nothing once adLoaded is true, and
 * only the skip branch resets adLoaded.
 */
package app.newsfeed.holder

import ad.novamob.NovamobAdUtil as AdRevenueTracker
import ads3.AdManager
import ads3.AdPosition
import ads3.NativeAdCallback
import ads3.RenderViewWrapper
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.task.TaskLazyFactory
import app.ui.binding.ItemAdStyleNormalBinding
import com.jalvator.ads.optAdApi.bean.OptAdInfo

class AdHolder(val binding: ItemAdStyleNormalBinding) : RecyclerView.ViewHolder(binding.root) {
    val delayedTask = TaskLazyFactory(this, 9)
    var ad: RenderViewWrapper? = null
    /**
     * Set true in onAdShow. While true, collapseAd returns at once, so a shown ad is not collapsed
     * by a later failure or a null wrapper.
     */
    var adLoaded = false

    fun loadAd(positionId: String, useGoogleAdStyle: Boolean) {
        // Hides the VIP guide until onAdShow decides whether this position gets it.
        if (binding.layoutAd.childCount <= 0 || ad == null) {
            binding.vipGuideView.isVisible = false
            binding.lineVip.isVisible = false
        }

        val userEarn = AdRevenueTracker.userEarn
        // expandAd destroys whatever wrapper is held, so any earlier ad is gone before a new load
        // starts.
        if (AdRevenueTracker.isNativeReady()) {
            expandAd()
        }

        // A pending skip uses up one skip for this position instead of loading. The old wrapper is
        // destroyed and adLoaded is cleared, so the check below collapses the row.
        if (AdManager.hasPendingInsertSkip()) {
            this.adLoaded = false
            AdManager.decrementInsertSkipCount(positionId)
            ad?.destroy()
            ad = null
        } else {
            ad = AdManager.loadNativeAdForPosition(
                binding.layoutAd,
                positionId,
                object : NativeAdCallback {


                    override fun onAdReward(adInfo: OptAdInfo?, code: Int) {

                    }

                    override fun onAdShow(adInfo: OptAdInfo?) {
                        adLoaded = true
                        binding.line.isVisible = true
                        // "Detail_First" is shown without the VIP guide
                        if (positionId.endsWith("_First", true)
                            && !positionId.equals(AdPosition.FOLLOW)
                            && !positionId.equals("Detail_First")
                        ) {
                            binding.apply {
                                vipGuideView.isVisible = true
                                lineVip.isVisible = true
                                line.isVisible = true
                                vipGuideView.showForPosition(positionId)
                            }
                        } else {
                            binding.vipGuideView.isVisible = false
                            binding.line.isVisible = true
                            binding.lineVip.isVisible = false
                        }
                    }

                    override fun onAdClick(revenue: Double, network: Int) {

                    }

                    override fun onAdStateChanged(isSuccess: Boolean) {
                        if (!isSuccess) {
                            collapseAd()
                        }
                    }

                    override fun onAdPrepare() {
                        // Keep the wrapper being loaded; expandAd() would otherwise destroy it.
                        val current = ad
                        ad = null
                        expandAd()
                        ad = current
                    }
                }, useGoogleAdStyle
            )
        }

        // This covers both the skip branch and a null return from the load. It has no effect while
        // adLoaded is true.
        if (ad == null) {
            collapseAd()
        }
    }

    companion object {
        const val TYPE_AD = 0
    }

    fun expandAd() {
        binding.apply {
            val viewHeight = adRoot.height
            val adLayoutHeight = layoutAd.height
            ad?.destroy()
            ad = null
            adRoot.isVisible = true
            line.isVisible = true
            // WRAP_CONTENT undoes the 1-pixel height that collapseAd sets.
            adRoot.updateLayoutParams {
                height = WRAP_CONTENT
            }
            layoutAd.updateLayoutParams {
                height = WRAP_CONTENT
            }
            adRoot.height
            layoutAd.height
        }
    }

    fun collapseAd() {
        if (adLoaded) {
            return
        }
        ad?.destroy()
        ad = null
        binding.apply {
            // The views shrink to 1 pixel rather than 0, and adRoot is hidden; expandAd reverses
            // both.
            adRoot.updateLayoutParams {
                height = 1
            }
            layoutAd.updateLayoutParams {
                height = 1
            }
            adRoot.height
            layoutAd.height
            adRoot.isVisible = false
        }
    }
}
