/*
 * Runs on the main looper as AdStripHolder's Handler.Callback, with an ad position id String
 * carried in msg.obj. It loads a native ad into the strip's layoutAd and stores the wrapper on the
 * holder. The callback then sets the separator line and the VIP guide by position. It hides the
 * whole strip at height 0 when loading fails, and shows it again when an ad prepares. It also
 * hides the strip when no wrapper is returned or a pending insert skip is used up instead.
 */
package app.newsfeed.holder

import ads3.AdManager
import ads3.NativeAdCallback
import android.os.Handler
import android.os.Message
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.util2.dpToPx
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import app.ui.binding.VipGuideBinding4
import com.telrenia.android.localnews.widget.VipGuideView

class AdLoadHandler(val holder: AdStripHolder) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // A missing or non-String obj becomes null, and the message is ignored.
        val positionId = msg.obj as? String

        if (positionId.isNullOrEmpty()) {
            return false
        }

        // A pending skip uses up one skip for this position and clears holder.ad, so the check at
        // the end hides the strip.
        if (AdManager.hasPendingInsertSkip()) {
            AdManager.decrementInsertSkipCount(positionId)
            holder.ad = null
        } else {
            holder.ad = AdManager.loadNativeAdForPosition(
                holder.binding.layoutAd,
                positionId,
                object : NativeAdCallback {
                    override fun onAdShow(adInfo: OptAdInfo?) {
                        // Any position ending in "_First" (case ignored) gets a 6dp line with zero
                        // margins and the guide. For example, "Home_Second" gets a 1dp line inset
                        // 16dp on each side, and no guide. Unlike AdHolder, no "_First" position
                        // is excluded here.
                        if (positionId.endsWith("_First", true)) {
                            holder.binding.apply {
                                lineVip.isVisible = true
                                vipGuideView.isVisible = true
                                line.isVisible = true
                                // The params are changed in place. Margins apply only when the
                                // line sits in a ConstraintLayout.
                                line.layoutParams.apply {
                                    height = 6.dpToPx().toInt()
                                    if (this is ConstraintLayout.LayoutParams) {
                                        setMargins(0, 0, 0, 0)
                                    }
                                }
                                vipGuideView.bindPosition(positionId)
                            }
                        } else {
                            holder.binding.vipGuideView.isVisible = false
                            holder.binding.apply {
                                line.isVisible = true
                                line.layoutParams.apply {
                                    height = 1.dpToPx().toInt()
                                    if (this is ConstraintLayout.LayoutParams) {
                                        setMargins(16.dpToPx().toInt(), 0, 16.dpToPx().toInt(), 0)
                                    }
                                }
                                lineVip.isVisible = false
                            }
                        }
                    }

                    override fun onAdClick(revenue: Double, network: Int) {}

                    override fun onAdReward(adInfo: OptAdInfo?, code: Int) {

                    }

                    override fun onAdStateChanged(isSuccess: Boolean) {
                        if (!isSuccess) {
                            holder.binding.root.apply {
                                // On failure the strip is collapsed to height 0 and hidden.
                                updateLayoutParams { height = 0 }
                                isVisible = false
                            }
                        }
                    }

                    override fun onAdPrepare() {
                        holder.binding.root.apply {
                            // This undoes any earlier collapse before the ad renders.
                            isVisible = true
                            updateLayoutParams { height = WRAP_CONTENT }
                        }

                    }
                }, false
            )
        }

        if (holder.ad == null) {
            holder.binding.root.apply {
                updateLayoutParams { height = 0 }
                isVisible = false
            }
        }
        // Returning false lets the Handler also run its own handleMessage, as Handler.Callback
        // works.
        return false
    }
}

// The strip's views under their ids' names. The binding keeps them in its ids' order (layout_ad,
// line, line_vip, vip_guide_view), so lineTop is line and lineBottom is line_vip.
private val VipGuideBinding4.layoutAd get() = adLayout
private val VipGuideBinding4.line get() = lineTop
private val VipGuideBinding4.lineVip get() = lineBottom

/** The VIP guide's show for an ad position (VipGuideAdHolder calls it showForPosition). */
private fun VipGuideView.bindPosition(positionId: String) = showForPosition(positionId)
