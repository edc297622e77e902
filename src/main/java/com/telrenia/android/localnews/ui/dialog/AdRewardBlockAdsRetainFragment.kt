/*
 * Shows a two-button retain dialog and provides a rewarded-ad callback that reacts to how the ad
 * ends. RewardAdListener2 shares a Ref.BooleanRef with whoever creates it. onAdReward writes to it
 * and onAdStateChanged reads it later, so the reward has to be reported before the state change
 * for the reward path to run. On success the listener sets BlockAdsDialogFragment.rewardSucceeded
 * and then either shows a new retain dialog or logs the reward and shows the remaining ad-free
 * minutes. In every case it dismisses the host dialog.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import ads3.AdManager
import ads3.NativeAdCallback
import com.telrenia.analysis.TimeUtils
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV
import app.ui.binding.TwoTextBinding
import kotlin.jvm.internal.Ref
import app.event.Dismissible
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter
import app.util2.EventLogger
import app.util2.setDebouncedClickListener
import app.util2.showToast

class AdRewardBlockAdsRetainFragment : BaseBindingDialogFragment<TwoTextBinding>() {
    class RewardAdListener2(
        private val hostActivity: FragmentActivity,
        private val rewarded: Ref.BooleanRef,
        private val hostFragment: AdRewardBlockAdsRetainFragment
    ) : NativeAdCallback {
        /**
         * A listener that does nothing, given to the re-shown dialog so that closing that dialog
         * starts no further action.
         */
        class DismissCallback : Dismissible {
            override fun dismiss() {
            }
        }

        override fun onAdStateChanged(isSuccess: Boolean) {
            if (!isSuccess) {
                showToast(hostActivity.getString(R.string.App_Common_Action_Fail))
            } else {
                BlockAdsDialogFragment.rewardSucceeded = true

                // The flag stays false unless onAdReward ran with a positive count before this
                // call, so an ad that succeeds without a reward ends up here. A new retain dialog
                // is then shown through the host's activity, and nothing is shown if the host is
                // already detached.
                if (!rewarded.element) {
                    // 未获得奖励时再次弹出挽留弹窗
                    hostFragment.activity?.let { activity ->
                        AdRewardBlockAdsRetainFragment().showWithDismissListener(
                            activity.supportFragmentManager, DismissCallback()
                        )
                    }
                } else {
                    // 已获得奖励
                    EventLogger.logEvent("Ad_Reward")
                    AnalyticsReporter.reportEvent("Ad_Reward")
                    AdManager.extendRewardBlock()
                    // Example: an end time 1,800,000 ms after now gives 1,800,000 / 60000 = 30,
                    // shown as "30". A failed read falls back to 0L.
                    val endTime = try {
                        MMKV.defaultMMKV().decodeLong("mmkv_key_reward_block_ads_benefit_end_time")
                    } catch (e: Exception) {
                        e.toString()
                        0L
                    }
                    // 剩余免广告分钟数
                    showToast(
                        hostActivity.getString(
                            R.string.App_Subscribe_Content17,
                            ((endTime - TimeUtils.currentTimeMillis()) / 60000).toInt().toString()
                        )
                    )
                }
            }
            // This runs after both the failure branch and the success branch, so the original
            // dialog closes whatever the outcome.
            hostFragment.dismissAllowingStateLoss()
        }

        override fun onAdPrepare() {
        }

        override fun onAdShow(adInfo: OptAdInfo?) {
        }

        override fun onAdRevenue(revenue: Double, precisionType: Int) {
        }

        override fun onAdReward(adInfo: OptAdInfo?, count: Int) {
            // A count of zero or less clears the flag, so the most recent reward report decides
            // the outcome.
            rewarded.element = count > 0
        }
    }

    /**
     * Binds the two required TextViews by hand and throws if either one is missing from the
     * inflated layout.
     */
    override fun createBinding(): TwoTextBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_ad_reward_retain, null, false)
        val one = ViewBindings.findChildViewById<TextView>(view, R.id.action_close)
        if (one != null) {
            val two = ViewBindings.findChildViewById<TextView>(view, R.id.action_open)
            if (two != null) {
                return TwoTextBinding(view as ConstraintLayout, one, two)
            }
        }
        // Names the close id when that view is the missing one, and the open id otherwise.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(if (one == null) R.id.action_close else R.id.action_open)}")
    }

    override fun initView() {
    }

    /**
     * Does nothing if no binding exists. The close button only dismisses the dialog, without
     * reporting a state change.
     */
    override fun initData() {
        (binding as TwoTextBinding? ?: return).apply {
            actionOpen.setDebouncedClickListener {
                activity?.let {
                }
            }
            actionClose.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The show event is reported before the superclass displays the dialog, so it is logged even
     * if showing fails later.
     */
    override fun showDialog(fragmentManager: FragmentManager) {
        AnalyticsReporter.reportEvent("NoAD_ContinuePop_Show")
        super.showDialog(fragmentManager)
    }
}
