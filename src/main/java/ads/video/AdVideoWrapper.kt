package ads.video

import ads3.AdManager
import android.app.Activity
import android.graphics.Path
import animation.PathTrim
import com.facebook.internal.a0_2
import com.telrenia.android.localnews.widget.TaskItemView
import com.jalvator.ads.optActualAd.ad.ActualAdVideo
import com.jalvator.ads.optActualAd.impl.AdLoadParams
import app.event.Dismissible
import graphics.PathUtils
import `is`.b2_2
import `is`.c2_2
import `is`.v_2
import kotlin.jvm.internal.f0_2
import revenue.AdPaidRecord

/**
 * What target holds depends on the constructor: a list for applyTrimPaths, an Activity for
 * dismiss, otherwise an ActualAdVideo. Each method casts it and throws if it holds another kind.
 */
class AdVideoWrapper(@JvmField val target: Any?) : AdLoadParams, qs.b_2,
    Dismissible {

    /**
     * Starts as an empty list, so applyTrimPaths does nothing.
     */
    constructor() : this(ArrayList<Any?>())

    /**
     * Only the activity is kept; the view is not stored.
     */
    constructor(view: TaskItemView, activity: Activity) : this(activity)

    /**
     * None of the arguments are kept; target is null, so every method that casts it throws.
     */
    constructor(owner: v_2, job: b2_2, handle: c2_2) : this(null)

    override fun onAdStatus(status: Int) {
        (target as ActualAdVideo).notifyAdStatus(status)
    }

    override fun onAdPaid(paidRecord: AdPaidRecord) {
        (target as ActualAdVideo).notifyAdPaid(paidRecord)
    }

    override fun onLoadFailed(code: Int, platformCode: Int, message: String) {
        (target as ActualAdVideo).notifyLoadFailed(code, platformCode, message)
    }

    override fun onAdClicked() {
        (target as ActualAdVideo).notifyAdClicked()
    }

    override fun onAdShown() {
        (target as ActualAdVideo).notifyAdShown()
    }

    override fun onAdLoaded() {
        (target as ActualAdVideo).notifyAdLoaded()
    }

    override fun onEcpmUpdated(ecpm: Double) {
        (target as ActualAdVideo).notifyEcpmUpdated(ecpm)
    }

    override fun onRevenue(revenue: Double) {
        (target as ActualAdVideo).notifyRevenue(revenue)
    }

    override fun onVideoStarted() {
        (target as ActualAdVideo).notifyVideoStarted()
    }

    override fun dismiss() {
        // Needs the Activity constructor; the placement name passed to showAd is fixed.
        val activity = target as Activity
        val ref = f0_2()
        AdManager.showAd(activity, "TaskCenter_SeeAD", a0_2(activity, ref))
    }

    /**
     * Applies the trim paths held by this wrapper to [path], last one first.
     * Start and end are percentages, the offset is in degrees.
     */
    fun applyTrimPaths(path: Path) {
        val contents = target as ArrayList<*>
        // From the last entry to the first, so later trims are applied before earlier ones.
        for (i in contents.size - 1 downTo 0) {
            // Null entries and hidden trims are skipped.
            val trim = contents[i] as PathTrim?
            if (trim != null && !trim.hidden) {
                // Start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25.
                PathUtils.applyTrimPath(
                    path,
                    trim.start.floatValue / 100.0f,
                    trim.end.floatValue / 100.0f,
                    trim.offset.floatValue / 360.0f
                )
            }
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        (target as ActualAdVideo).notifyVideoSizeChanged(width, height)
    }

    override fun onAdClosed() {
        // Listeners are told of the close before the ad is destroyed.
        val video = target as ActualAdVideo
        video.notifyAdClosed()
        video.destroy()
    }

    override fun onVideoProgress(progress: Int) {
        (target as ActualAdVideo).notifyVideoProgress(progress)
    }

    override fun onVolumeChanged(volume: Int) {
        (target as ActualAdVideo).notifyVolumeChanged(volume)
    }

    override fun onImpressionRecorded(paidRecord: AdPaidRecord) {
        (target as ActualAdVideo).notifyImpressionRecorded(paidRecord)
    }

    override fun onVideoCompleted() {
        (target as ActualAdVideo).notifyVideoCompleted()
    }

    override fun onRewarded() {
        (target as ActualAdVideo).notifyRewarded()
    }

    override fun onShowFailed(code: Int, platformCode: Int, message: String) {
        (target as ActualAdVideo).notifyShowFailed(code, platformCode, message)
    }

    override fun onRewardCountdown(seconds: Int) {
        (target as ActualAdVideo).notifyRewardCountdown(seconds)
    }

    override fun onBidPrice(price: Double) {
        (target as ActualAdVideo).notifyBidPrice(price)
    }
}
