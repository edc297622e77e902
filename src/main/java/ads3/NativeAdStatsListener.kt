/*
 * Wraps an optional NativeAdCallback for native ads and mirrors the banner listener. It reports
 * the same Sum_Banner_Show and Sum_Banner_Click event names, but with Style "Native". The memory
 * bucket is computed from the shared DeviceModelHelper.memoryGb cache and filled on first need.
 * Each show, click and state change is forwarded after reporting. Prepare reveals and animates the
 * container on the main thread.
 */
package ads3

import android.app.ActivityManager
import android.view.View
import android.widget.FrameLayout
import app.util2.AnalyticsReporter
import app.util2.DeviceModelHelper
import app.util2.runLayoutAnimation
import com.telrenia.android.localnews.NewsApplication
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import device.MemoryInfoHelper as MemoryInfoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeAdStatsListener(
    private val listener: NativeAdCallback?,
    private val location: String,
    private val type: String,
    private val container: FrameLayout,
    private val position: Int = -1
) : NativeAdCallback {
    override fun onAdShow(info: OptAdInfo?) {
        val platformId = info?.platformId ?: 0
        val s = AdManager.getPlatformName(platformId)
        // Total memory in GiB, computed once and cached
        val memoryGb = DeviceModelHelper.memoryGb
        // The cache counts as empty at -1.0 or 0.0. A null activity service leaves it empty, so
        // the next show or click tries again.
        if (memoryGb == -1.0 || memoryGb == 0.0) {
            val systemService = NewsApplication.getAppContext().getSystemService("activity") as ActivityManager?
            if (systemService != null) {
                // Bytes are turned into GiB: 2147483648 bytes gives 2.0, which still falls in the
                // "2G_UP" bucket below.
                DeviceModelHelper.memoryGb = MemoryInfoUtils.getMemoryInfo(systemService).totalMem / 1.073741824E9
            }
        }
        // The threshold is inclusive, so exactly 2.0 GiB reports "2G_UP". For example, 3.5 GiB
        // reports "3G_UP".
        val s2 = if (DeviceModelHelper.memoryGb <= 2.0) {
            "2G_UP"
        } else {
            "3G_UP"
        }
        AnalyticsReporter.reportEventWithArgs(
            "Sum_Banner_Show",
            arrayOf("Location", location, "Platform", s, "Style", "Native", "type", type, "Phone_memory", s2)
        )
        listener?.onAdShow(info)
    }

    override fun onAdPrepare() {
        listener?.onAdPrepare()

        // The launched coroutine is not cancelled with any view or screen, and it runs after the
        // listener call above.
        CoroutineScope(Dispatchers.Main).launch {
            container.visibility = View.VISIBLE
            runLayoutAnimation(container, position)
        }
    }

    /**
     * Rewards are ignored here and never forwarded.
     */
    override fun onAdReward(info: OptAdInfo?, amount: Int) {
    }

    override fun onAdStateChanged(hasAd: Boolean) {
        listener?.onAdStateChanged(hasAd)
    }

    /**
     * The platform id arrives directly as an argument, so no null fallback to 0 is needed.
     */
    override fun onAdClick(ecpm: Double, platformId : Int) {
        val s = AdManager.getPlatformName(platformId)
        // Total memory in GiB, computed once and cached
        val memoryGb = DeviceModelHelper.memoryGb
        if (memoryGb == -1.0 || memoryGb == 0.0) {
            val systemService = NewsApplication.getAppContext().getSystemService("activity") as ActivityManager?
            if (systemService != null) {
                DeviceModelHelper.memoryGb = MemoryInfoUtils.getMemoryInfo(systemService).totalMem / 1.073741824E9
            }
        }
        val s2 = if (DeviceModelHelper.memoryGb <= 2.0) {
            "2G_UP"
        } else {
            "3G_UP"
        }
        AnalyticsReporter.reportEventWithArgs(
            "Sum_Banner_Click",
            arrayOf("Location", location, "Platform", s, "Style", "Native", "type", type, "Phone_memory", s2)
        )
        listener?.onAdClick(ecpm, platformId)
    }
}
