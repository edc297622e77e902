package adview

import android.view.ViewGroup
import ads3.NativeAdCallback
import com.jalvator.ads.optAdApi.bean.OptAdInfo

/** The listen list's ad slot, 1 px high until its ad shows, then as high as the ad. */
class AdLoadCallback(private val holder: AdViewHolder) : NativeAdCallback {
    override fun onAdShow(adInfo: OptAdInfo?) {
        val root = holder.binding.rootView
        root.layoutParams = root.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    }
}
