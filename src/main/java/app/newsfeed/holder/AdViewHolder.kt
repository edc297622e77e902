/*
 * Shows a feed ad slot and fills it. loadAd either uses up one pending insert skip for the
 * position or asks AdManager for a native card ad in the frame. It keeps the returned wrapper in
 * ad, which is null when the slot is skipped or ads are off.
 */
package app.newsfeed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ads3.AdManager
import ads3.RenderViewWrapper
import app.newsclick.SecondaryActionFunction
import app.resource.LayoutRes
import app.ui.binding.ConstraintFrameBinding

class AdViewHolder(val binding: ConstraintFrameBinding) : RecyclerView.ViewHolder(binding.root) {
    var ad: RenderViewWrapper? = null
    val adCallback = SecondaryActionFunction(this, 8)

    fun loadAd(adPosition: String) {
        binding.contentLayout.visibility = View.VISIBLE

        // A pending skip consumes this slot and makes no request, yet the content area still stays
        // visible.
        if (AdManager.hasPendingInsertSkip()) {
            AdManager.decrementInsertSkipCount(adPosition)
            ad = null
        } else {
            val callback = com.android.billingclient.api.b_2()
            callback.n = this
            ad = if (!AdManager.shouldSkipAds()) {
                AdManager.loadNativeAd(binding.frameLayout, adPosition, LayoutRes.layout_ad_native_card, 0, callback)
            } else {
                null
            }
        }
    }
}
