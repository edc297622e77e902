/*
 * Offers a rewarded ad and shows the total time earned by earlier rewards, counted at 30 minutes
 * per reward. Factory.create preloads the reward ad and fills the "from" argument. initView reads
 * that argument into source for analytics, and initData wires the three click targets. showDialog
 * refuses to show the dialog when AdManager.shouldSkipAds() is true. A rewarded watch bumps the
 * stored counter and calls AdManager.extendRewardBlock, after which the dialog dismisses itself.
 * The companion flags are shared by every instance, and onDismiss acts on openVipOnDismiss and on
 * the "TipPop" source.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV
import app.event.Dismissible
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.EventLogger
import app.util2.setDebouncedClickListener
import app.util2.showToast
import ads3.AdManager
import ads3.NativeAdCallback
import app.ui.binding.MotionCardBinding

class BlockAdsDialogFragment : BaseBindingDialogFragment<MotionCardBinding>() {
    /**
     * Companion fields are static, so a value set by one dialog is seen by the next instance until
     * it is reset.
     */
    companion object {
        @JvmField
        var rewardSucceeded = false

        @JvmField
        var openVipOnDismiss = false
    }

    /**
     * Holds the "from" argument for analytics and for the "TipPop" check in onDismiss; it stays
     * "-" when no argument or a null string is given.
     */
    var source = "-"

    /**
     * Looks up each required child in a fixed order and reassigns id before each lookup, so the
     * exception names the first missing view. Several views are only checked for presence and are
     * not passed into the binding.
     */
    override fun createBinding(): MotionCardBinding {
        val inflate = LayoutInflater.from(context).inflate(LayoutRes.dialog_ad_blockads, null, false)
        var id = ResourceIds.action_open
        val actionOpen = ViewBindings.findChildViewById<MaterialCardView>(inflate, id)
        if (actionOpen != null) {
            id = ResourceIds.cl_content
            val clContent = ViewBindings.findChildViewById<ConstraintLayout>(inflate, id)
            if (clContent != null) {
                id = ResourceIds.iv_light
                if (ViewBindings.findChildViewById<ShapeableImageView>(inflate, id) != null) {
                    id = ResourceIds.iv_more
                    if (ViewBindings.findChildViewById<AppCompatImageView>(inflate, id) != null) {
                        id = ResourceIds.iv_reward
                        if (ViewBindings.findChildViewById<AppCompatImageView>(inflate, id) != null) {
                            id = ResourceIds.mb_close
                            val mbClose = ViewBindings.findChildViewById<MaterialButton>(inflate, id)
                            if (mbClose != null) {
                                id = ResourceIds.motion_ad
                                val motionAd = ViewBindings.findChildViewById<MotionLayout>(inflate, id)
                                if (motionAd != null) {
                                    id = ResourceIds.tv_reward
                                    if (ViewBindings.findChildViewById<TextView>(inflate, id) != null) {
                                        id = ResourceIds.tv_reward_tip
                                        if (ViewBindings.findChildViewById<TextView>(inflate, id) != null) {
                                            id = ResourceIds.tv_vip_time
                                            val tvVipTime = ViewBindings.findChildViewById<TextView>(inflate, id)
                                            if (tvVipTime != null) {
                                                id = ResourceIds.tv_vip_tip
                                                if (ViewBindings.findChildViewById<TextView>(inflate, id) != null) {
                                                    return MotionCardBinding(
                                                        inflate as ConstraintLayout,
                                                        actionOpen,
                                                        clContent,
                                                        mbClose,
                                                        motionAd,
                                                        tvVipTime
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        arguments?.let { source = it.getString("from") ?: "-" }
        // Back press and outside touches can't close the dialog; it closes only through its
        // buttons or the ad callback.
        isCancelable = false

        var usedTimes = 0
        try {
            // If this call throws, usedTimes stays 0 and the text shows 0 hours and 0 minutes.
            usedTimes = MMKV.l().f(0, "mmkv_key_reward_used_time")
        } catch (e: Exception) {
            e.toString()
        }
        // Each rewarded ad grants 30 minutes without ads
        val watchMs = usedTimes * 30L * 60 * 1000
        // Worked example: usedTimes 3 gives watchMs 5,400,000, so hours is 5,400,000 / 3,600,000 =
        // 1 and minutes is (5,400,000 - 3,600,000) / 60,000 = 30. Integer division drops any
        // leftover seconds.
        val hours = watchMs / (1000 * 60 * 60)
        val minutes = (watchMs - hours * (1000 * 60 * 60)) / (1000 * 60)
        // If the binding is null the text is left unset, but the show event below is still
        // reported.
        binding?.let {
            it.titleText.text = getString(
                StringRes.App_NoADpop_Time, hours.toString(), minutes.toString()
            )
        }

        AnalyticsReporter.reportEventWithParams("NoAD_Pop_Show", "From", source)
    }

    override fun initData() {
        binding?.run {
            // Posted, so the jump to progress 1 runs after the current message, once the view is
            // attached.
            motionLayout.post { motionLayout.progress = 1f }
            motionLayout.setTransitionListener(MotionTransitionListener())

            // contentLayout closes the dialog with a flag that makes onDismiss open the VIP guide,
            // cardView starts the reward ad, and actionButton just closes.
            contentLayout.setDebouncedClickListener {
                openVipOnDismiss = true
                dismiss()
            }

            cardView.setDebouncedClickListener {
                watchAdForReward()
            }

            actionButton.setDebouncedClickListener {
                dismiss()
            }
        }
    }

    override fun showDialog(fragmentManager: FragmentManager) {
        // When ads are skipped the dialog is never added, though Factory.create has already
        // preloaded the ad and written the guide key.
        if (AdManager.shouldSkipAds()) {
            return
        }
        super.showDialog(fragmentManager)
    }

    /**
     * Each time a transition finishes at the end state, the listener sets progress back to 0 on a
     * later frame; the other callbacks are empty.
     */
    class MotionTransitionListener : MotionLayout.TransitionListener {
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            motionLayout?.let { layout ->
                if (currentId == layout.endState) {
                    // Posted, so progress changes after this callback returns rather than inside
                    // it.
                    layout.post { layout.progress = 0f }
                }
            }
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
    }

    fun watchAdForReward() {
        rewardSucceeded = false
        // With no attached activity nothing happens, not even the click event.
        activity?.let { act ->
            var rewarded = false
            AnalyticsReporter.reportEventWithParams("NoAD_Pop_Click", "From", source)
            // The offer (the first commit's isRewardBlockActive) holds while no earlier reward's
            // ad-free time runs; while one runs, the dialog stays open and only a toast is shown.
            if (AdManager.isRewardBlockExpired()) {
                AdManager.showRewardAd(act, "Reward", object : NativeAdCallback {
                    override fun onAdShow(info: OptAdInfo?) {}

                    override fun onAdClose() {}

                    override fun onAdRevenue(revenue: Double, precision: Int) {}

                    override fun onAdReward(adInfo: OptAdInfo?, rewardItem: Int) {
                        // This callback must arrive before onAdStateChanged(true) for the ad to
                        // count as rewarded; a rewardItem of 0 or less leaves the ad unrewarded.
                        rewarded = rewardItem > 0
                    }

                    // There are three outcomes. Failure shows a toast, and success without a
                    // reward opens the retain dialog. Success with a reward adds one to the stored
                    // counter (3 becomes 4, raising the shown time by 30 minutes) and calls
                    // extendRewardBlock. Every outcome ends by dismissing this dialog.
                    override fun onAdStateChanged(success: Boolean) {
                        if (!success) {
                            showToast(act.getString(StringRes.App_Common_Action_Fail))
                        } else {
                            rewardSucceeded = true
                            if (!rewarded) {
                                // The retain dialog goes on the activity's fragment manager, so it
                                // outlives this dialog; its dismiss listener does nothing.
                                this@BlockAdsDialogFragment.activity?.let { activity ->
                                    AdRewardBlockAdsRetainFragment().showWithDismissListener(
                                        activity.supportFragmentManager,
                                        object : Dismissible {
                                            override fun dismiss() {}
                                        }
                                    )
                                }
                            } else {
                                EventLogger.log("Ad_Reward")
                                AnalyticsReporter.reportEvent("Ad_Reward")
                                var watchTimes = 0
                                try {
                                    // If this read throws, the count restarts from 0 and the write
                                    // below stores 1.
                                    watchTimes = MMKV.l().f(0, "mmkv_key_reward_used_time")
                                } catch (e: Exception) {
                                    e.toString()
                                }
                                val newWatchTimes = watchTimes + 1
                                try {
                                    MMKV.l().o(newWatchTimes, "mmkv_key_reward_used_time")
                                } catch (e: Exception) {
                                    e.toString()
                                }
                                AdManager.extendRewardBlock()
                                showToast(act.getString(StringRes.App_NoADpop_Work))
                            }
                        }

                        // Uses dismissAllowingStateLoss because the callback can arrive after the
                        // activity has saved its state, where dismiss() would throw.
                        dismissAllowingStateLoss()
                    }
                })
            } else {
                // Shown when AdManager.isRewardBlockExpired() returns false; the dialog stays
                // open.
                showToast(act.getString(StringRes.App_NoADpop_Working))
            }
        }
    }

    /**
     * Builds a dialog whose "from" is "FirstOpenApp" when DateUtils.isToday accepts the stored
     * first-open time, and "OpenApp" otherwise.
     */
    object Factory {
        @JvmStatic
        fun create(): BlockAdsDialogFragment {
            // These run on every creation, before the dialog is shown or skipped: the ad is
            // preloaded and the guide is marked as shown. (Another version also stored the show
            // time through DateUtils.saveLastShowTime, which the tree doesn't hold and nothing
            // reads; that call is left out.)
            AdManager.preloadRewardAds()
            try {
                MMKV.l().r("mmkv_key_ad_block_guide_show", true)
            } catch (e: Exception) {
                e.toString()
            }
            return BlockAdsDialogFragment().apply {
                arguments = Bundle().apply {
                    // If the read throws, 0L is passed to DateUtils.isToday instead.
                    val firstOpenTime = try {
                        MMKV.l().i("first_open_app_time")
                    } catch (e: Exception) {
                        e.toString()
                        0L
                    }
                    putString(
                        "from",
                        if (DateUtils.isToday(firstOpenTime)) {
                            "FirstOpenApp"
                        } else {
                            "OpenApp"
                        }
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super.onDismiss. The flag is cleared even when no activity is attached, so a
        // later dismissal won't open the guide.
        if (openVipOnDismiss) {
            activity?.let { ProductionActivity.Navigator.showGuideOnce(it) }
            openVipOnDismiss = false
        }
        // Only a dialog whose "from" was "TipPop" releases the activity's dialog queue, and only
        // when the activity is a MainActivity that is not finishing or destroyed.
        if (source == "TipPop") {
            activity?.let { act ->
                if (act is MainActivity && !act.isFinishing && !act.isDestroyed) {
                    act.dialogQueue2.also {
                        // isReady is set before processNext so that the queue accepts the next
                        // dialog.
                        it.isReady = true
                        it.processNext()
                    }
                }
            }
        }
    }

}
