/*
 * Builds a linear layout holding one ad slot sized from the screen width. During construction it
 * inflates the ad layout and looks up the ad frame and guide view to form the binding. It then
 * sizes the frame, clears ready and sets a placeholder background. If either child view is
 * missing, it throws with that view's resource name.
 */
package ui.ads

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import ads3.RenderViewWrapper
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.FragmentActivity
import app.localnews.widget.PlaceholderDrawable
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.VipGuideBinding3
import app.util2.dpToPx
import app.util2.getScreenSize
import com.telrenia.android.localnews.widget.VipGuideView

class AdSlotView(
    context: FragmentActivity,
    val slot: String,
) : LinearLayout(context, null, 0) {

    var ready: Boolean = false
    var nativeAd: RenderViewWrapper? = null
    val EXPOSURE_THRESHOLD = 400L
    var lastExposureTime = -1L

    val binding = let {
        // Width is the screen width less 18 dp on each side, and height is 1.238 times that width,
        // so a width of 360 px gives a height of 445 px after truncation.
        val width = context.getScreenSize().x - dpToPx(18) * 2
        val ratio = 1.238f
        val height = width * ratio
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_ad_style_hmtl, this, false)
        addView(view)
        // Each required child view is looked up; a missing one is reported by its resource name
        var missingId = ResourceIds.layout_ad
        val adStyleHmtl = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
        if (adStyleHmtl != null) {
            // missingId is updated before each lookup, so the thrown message names the view that
            // failed.
            missingId = ResourceIds.vip_guide_view
            val vipGuideView = ViewBindings.findChildViewById<VipGuideView>(view, missingId)
            if (vipGuideView != null) {
                val binding = VipGuideBinding3(view as LinearLayout, adStyleHmtl, vipGuideView)
                ready = false
                adStyleHmtl.layoutParams.apply {
                    this.height = height.toInt()
                    this.width = width.toInt()
                }
                nativeAd?.destroy()
                adStyleHmtl.background = PlaceholderDrawable(adStyleHmtl.context)
                return@let binding
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
