/*
 * Handles the outcome of a rewarded ad shown from the product screen. The caller shares a
 * BooleanRef with this callback: onAdReward records whether the reward was verified, and
 * onAdStateChanged reads it afterwards, so the reward call has to arrive before the state change
 * for the reward path to run. A false state only shows a failure toast. A true state without a
 * reward opens the retain dialog. A true state with a reward logs events, bumps a stored count,
 * extends the ad block, starts the fragment countdown and finishes the activity.
 */
package localnews.vip.product

import ads3.AdManager
import ads3.NativeAdCallback
import androidx.fragment.app.FragmentActivity
import app.event.Dismissible
import app.resource.StringRes
import app.util2.Analytics as AnalyticsReporter
import app.util2.EventLogger
import app.util2.showToast
import com.telrenia.android.localnews.ui.dialog.AdRewardBlockAdsRetainFragment
import com.telrenia.android.localnews.ui.vip.ProductFragment
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref

class AdRewardCallback(
        private val activity: FragmentActivity,
        private val rewardedRef: Ref.BooleanRef,
        private val fragment: ProductFragment
) : NativeAdCallback {
    private class AdDialogDismissListener : Dismissible {
        override fun dismiss() {
        }
    }

    override fun onAdPrepare() {
    }

    override fun onAdShow(info: OptAdInfo?) {
    }

    override fun onAdClick(revenue: Double, platformId: Int) {
    }

    override fun onAdReward(info: OptAdInfo?, isVerify: Int) {
        // Any positive isVerify counts as rewarded (1 gives true, while 0 or -1 gives false), and
        // a later call with 0 clears an earlier true.
        rewardedRef.element = isVerify > 0
    }

    override fun onAdStateChanged(state: Boolean) {
        if (!state) {
            showToast(activity.getString(StringRes.App_Common_Action_Fail))
        } else {
            if (!rewardedRef.element) {
                // Ad closed without a reward, offer the retain dialog
                fragment.activity?.let {
                    // The listener's dismiss does nothing, so closing the dialog triggers no
                    // further step here.
                    AdRewardBlockAdsRetainFragment().showWithDismissListener(it.supportFragmentManager, AdDialogDismissListener())
                }
            } else {
                EventLogger.logEvent("Ad_Reward")
                AnalyticsReporter.logAppsFlyerEvent("Ad_Reward")
                // Count how many times a reward has been used
                var rewardUsedTimes = 0
                try {
                    // If this throws, the count stays 0, and the increment below stores 1.
                    rewardUsedTimes = MMKV.l().f(0, "mmkv_key_reward_used_time")
                } catch (t: Exception) {
                    t.toString()
                }
                rewardUsedTimes++
                try {
                    // A failure is swallowed so the ad-block extension and countdown below still
                    // run.
                    MMKV.l().o(rewardUsedTimes, "mmkv_key_reward_used_time")
                } catch (t: Exception) {
                    t.toString()
                }

                // Extend the ad-free period, start the countdown, then close the activity last.
                AdManager.extendRewardBlock()
                fragment.startRewardCountdown()
                showToast(activity.getString(StringRes.App_NoADpop_Work))
                activity.finish()
            }
        }

    }

}
