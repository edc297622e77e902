/*
 * Wraps another NativeAdCallback, adding side effects before passing events on. A show clears the
 * ad media background and logs an analytics event. A click logs its own event. Prepare reveals and
 * animates the container on the main thread. Both events include a device-memory bucket, computed
 * once and cached in DeviceModelHelper.memoryGb. Callbacks that are not overridden fall back to
 * the interface defaults and never reach the delegate.
 */
package ads3

import adview.AdContainerView
import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.nativeview.MediaView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.AnalyticsReporter
import app.util2.DeviceModelHelper
import app.util2.runLayoutAnimation

class NativeAdTracker(private val delegate: NativeAdCallback?,
                      private val location:String,
                      private val container:ViewGroup,
                      private val position:Int) : NativeAdCallback {
    /**
     * Only the first child is inspected; a failure here is printed and does not stop the analytics
     * log or the delegate call.
     */
    override fun onAdShow(adInfo: OptAdInfo?) {
        runCatching {
            if(container.childCount != 0){
                if(container.getChildAt(0) is AdContainerView){
                    container.getChildAt(0).findViewById<MediaView>(R.id.ad_media)
                        ?.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }.onFailure {
            it.printStackTrace()
        }
        val platform = AdManager.getPlatformName(adInfo?.platformId ?: 0)
        val model = AdManager.getNewsModelTag()

        // A value of -1 or 0 counts as not yet measured; once it is set from totalMem, later calls
        // reuse it, e.g. 3221225472 bytes / 1073741824 = 3.0.
        if(DeviceModelHelper.memoryGb == -1.0 || DeviceModelHelper.memoryGb == 0.0) {
            val am = NewsApplication.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

            val mi = ActivityManager.MemoryInfo()

            if (am != null) {
                am.getMemoryInfo(mi)

                DeviceModelHelper.memoryGb = mi.totalMem / (1024.0 * 1024 * 1024)
            }
        }
        // Values up to and including 2 report "2G_UP" and anything higher reports "3G_UP"; e.g.
        // 1.8 gives "2G_UP" and 2.9 gives "3G_UP".
        val phoneMemory = if(DeviceModelHelper.memoryGb <= 2) "2G_UP" else "3G_UP"

        AnalyticsReporter.logEvent("Sum_NativeAd_Show",
            "Location", location,
            "Platform", platform,
            "Model", model,
            "Phone_memory", phoneMemory)

        delegate?.onAdShow(adInfo)
    }

    override fun onAdPrepare() {
        delegate?.onAdPrepare()
        // The delegate is notified first, while the visibility change and animation are posted to
        // the main dispatcher in a fresh scope not tied to any lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            container.visibility = View.VISIBLE
            runLayoutAnimation(container, position)
        }
    }

    /**
     * placementId is passed to getPlatformName in the same way platformId is in onAdShow.
     */
    override fun onAdClick(price: Double, placementId: Int) {
        val platform = AdManager.getPlatformName(placementId)
        val model = AdManager.getNewsModelTag()

        if(DeviceModelHelper.memoryGb == -1.0 || DeviceModelHelper.memoryGb == 0.0) {
            val am = NewsApplication.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

            val mi = ActivityManager.MemoryInfo()

            if (am != null) {
                am.getMemoryInfo(mi)

                DeviceModelHelper.memoryGb = mi.totalMem / (1024.0 * 1024 * 1024)
            }
        }
        val phoneMemory = if(DeviceModelHelper.memoryGb <= 2) "2G_UP" else "3G_UP"

        AnalyticsReporter.logEvent("Sum_NativeAd_Click",
            "Location", location,
            "Platform", platform,
            "Model", model,
            "Phone_memory", phoneMemory)

        delegate?.onAdClick(price, placementId)
    }

    /**
     * The empty body means rewards are not passed on to the delegate.
     */
    override fun onAdReward(extra: OptAdInfo?, position: Int) {
    }

    override fun onAdStateChanged(isLoading: Boolean) {
        delegate?.onAdStateChanged(isLoading)
    }

}
