/*
 * Shows a full-screen subscription guide over video. createBinding verifies every required child
 * and builds the binding. initView styles the title and feature texts with bold coloured spans and
 * a gradient on the continue label, and hands the MotionLayout a
 * SubscriptionGuideTransitionListener. setupWindowInsets starts looping background music and runs
 * the transition; the player is paused and restarted with onPause and onResume and released in
 * onDestroyView. Clicks either close the dialog or report an event, open ProductionActivity and
 * close it, while GuideChecker shows the dialog unless its stored time falls on today.
 */
package com.telrenia.android.localnews.ui.dialog

import androidx.core.content.ContextCompat
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.media.MediaPlayer
import android.text.SpannableString
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.ui.base.GestureDialogFragment
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment.HotNewsDismissListener
import com.tencent.mmkv.MMKV
import androidx.viewbinding.ViewBinding as a_2
import androidx.viewbinding.ViewBindings
import app.ui.binding.DialogVideoSubscriptionGuideBinding
import app.dialog.SubscriptionGuideTransitionListener
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import kotlinx.coroutines.launch
import app.resource.ColorResources
import app.resource.LayoutRes
import app.resource.RawRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.applyBoldSpan
import app.util2.setDebouncedClickListener

class VideoSubscriptionGuideDialogFragment : GestureDialogFragment<androidx.viewbinding.ViewBinding>() {

    /**
     * This is set in setupWindowInsets and released and nulled in onDestroyView; it is also null
     * if MediaPlayer.create fails, so every use goes through ?..
     */
    private var player: MediaPlayer? = null

    override fun createBinding(): a_2 {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_video_subscription_guide, null, false)
        // Required children are looked up in turn; the id of the first missing one is reported
        var missingId = ResourceIds.card_action
        // Each lookup that returns null exits run with missingId naming it; several views are only
        // checked for presence and not passed to the binding.
        run {
            val cardAction = ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: return@run
            // The cast comes after card_action is found, so a root that is not a ConstraintLayout
            // throws ClassCastException instead of the missing-view error.
            val layout = view as ConstraintLayout
            missingId = ResourceIds.feature_item_1
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = ResourceIds.feature_item_2
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = ResourceIds.feature_item_3
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = ResourceIds.icon_feature_1
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = ResourceIds.icon_feature_2
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = ResourceIds.icon_feature_3
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = ResourceIds.image_background_dots
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = ResourceIds.image_vip_icon
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = ResourceIds.iv_icon
            ViewBindings.findChildViewById<ShapeableImageView>(view, missingId) ?: return@run
            missingId = ResourceIds.iv_light
            ViewBindings.findChildViewById<ShapeableImageView>(view, missingId) ?: return@run
            missingId = ResourceIds.iv_up
            val ivUp = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = ResourceIds.linear_layout_features_content
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = ResourceIds.motion_sub
            val motionSub = ViewBindings.findChildViewById<MotionLayout>(view, missingId) ?: return@run
            missingId = ResourceIds.text_become_vip_title
            val textBecomeVipTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ResourceIds.text_feature_1
            val textFeature1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ResourceIds.text_feature_2
            val textFeature2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ResourceIds.text_feature_3
            val textFeature3 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_app
            val tvApp = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_continue
            val tvContinue = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_more_features
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_up
            val tvUp = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_vip_sub_title
            val tvVipSubTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            return DialogVideoSubscriptionGuideBinding(
                layout, cardAction, layout, ivUp, motionSub, textBecomeVipTitle, textFeature1,
                textFeature2, textFeature3, tvApp, tvContinue, tvUp, tvVipSubTitle
            )
        }
        // This is reached only when a lookup returned null; the message names the first missing
        // id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        (binding as DialogVideoSubscriptionGuideBinding?)?.run {
            // 处理标题文字
            val title1 = getString(StringRes.App_VIP_Title2)
            // App_VIP_Title1 is formatted with title1 inserted, and applyBoldSpan is given that
            // inserted text and the colour, so the span is tied to the substituted part.
            val title = SpannableString(getString(StringRes.App_VIP_Title1, title1)).apply {
                applyBoldSpan(title1, Color.parseColor("#DE904C"))
            }
            textBecomeVipTitle.text = title
            // 处理具体features文字
            val tips1 = getString(StringRes.App_VIP_Tip1)
            // The feature lines follow the same pattern, each inserting a tip string into a format
            // string and spanning it in white.
            textFeature1.text = SpannableString(getString(StringRes.App_VIP_Tip2, tips1)).apply {
                applyBoldSpan(tips1, Color.parseColor("#FFFFFF"))
            }
            val tips5 = getString(StringRes.App_VIP_Tip5)
            textFeature2.text = SpannableString(getString(StringRes.App_VIP_Tip6, tips5)).apply {
                applyBoldSpan(tips5, Color.parseColor("#FFFFFF"))
            }
            val tips7 = getString(StringRes.App_VIP_Tip7)
            textFeature3.text = SpannableString(getString(StringRes.App_VIP_Tip6, tips7)).apply {
                applyBoldSpan(tips7, Color.parseColor("#FFFFFF"))
            }

            // These strings go through root.context, while the ones above use the fragment's
            // getString; both resolve from the same resources.
            tvApp.text = "@" + root.context.getString(StringRes.App_Name)
            tvVipSubTitle.text = root.context.getString(StringRes.App_Subscribe_Content11) +
                root.context.getString(StringRes.App_Subscribe_Content7)

            // The gradient runs horizontally from x 0 to the label's measured width, so its two
            // colours span the text set at this point; CLAMP holds the end colour past that width.
            tvContinue.paint.apply {
                val myTextWidth = measureText(tvContinue.text.toString())
                shader = LinearGradient(
                    0f,
                    0f,
                    myTextWidth,
                    0f,
                    intArrayOf(
                        ContextCompat.getColor(tvContinue.context, ColorResources.vip_btn_text_start),
                        ContextCompat.getColor(tvContinue.context, ColorResources.vip_btn_text_end),
                    ),
                    null,
                    Shader.TileMode.CLAMP
                )
            }

            motionSub.setTransitionListener(SubscriptionGuideTransitionListener(this@VideoSubscriptionGuideDialogFragment, this))
        }
    }

    override fun initData() {
        (binding as DialogVideoSubscriptionGuideBinding?)?.run {
            // dismiss() here commits normally, while the other handlers use
            // dismissAllowingStateLoss, which also goes through after the state has been saved.
            tvUp.setDebouncedClickListener {
                dismiss()
            }
            cardAction.setDebouncedClickListener {
                // The event carries a source pair, then ProductionActivity opens with the
                // "Short_Fullscreen" tag; requireContext throws if the fragment is no longer
                // attached, so the start comes before the dismiss.
                AnalyticsReporter.reportEvent("FullSubscribe_Click", "source" to "Video_Guide")
                // The subscription page (another version's same click: UiEventHandler case 0).
                ProductionActivity.Navigator.start(requireContext(), "Short_Fullscreen")
                dismissAllowingStateLoss()
            }
            clContent.setDebouncedClickListener {
                // The tree holds neither UpsightConst nor UpSight; the blank-area click reports and
                // opens the subscription page as another version's same click does
                // (app/callbacks2/ActionHandler case 25).
                AnalyticsReporter.reportEvent("SubscribePageA_Short_Blank_Click")
                // Like the card click, this opens the same page with the same tag, but it reports
                // a different event name and has no source pair.
                ProductionActivity.Navigator.start(requireActivity(), "Short_Fullscreen")
                dismissAllowingStateLoss()
            }
            ivUp.setDebouncedClickListener {
                // This closes the dialog without reporting any event.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun setupWindowInsets() {
        super.setupWindowInsets()
        // MediaPlayer.create returns null when the raw resource cannot be prepared, which leaves
        // player null; otherwise it is set to loop before start.
        player = MediaPlayer.create(context, RawRes.bgm1_1)?.apply {
            isLooping = true
        }
        player?.start()
        (binding as DialogVideoSubscriptionGuideBinding?)?.run {
            // post defers the work until the view has been laid out, so the MotionLayout has its
            // size before the transition runs.
            motionSub.post {
                lifecycleScope.launch {
                    // GUESS: the scrambled F() runs the guide's transition to its end state, which
                    // SubscriptionGuideTransitionListener waits for.
                    motionSub.transitionToEnd()
                }
            }
        }
        // This is reported on every call, after the music and transition have been started.
        AnalyticsReporter.reportEvent("SubscribePage_Short_Show")
    }

    override fun onSwipeDismissed() {
        // This only reports an event.
        AnalyticsReporter.reportEvent("SubscribePage_Short_Swipe_Click")
    }

    override fun onDestroyView() {
        // Release follows pause, and nulling the field makes any later player?. call do nothing.
        super.onDestroyView()
        player?.pause()
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        // Pausing here keeps the position, so the start in onResume continues the music from where
        // it stopped.
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.start()
    }

    object GuideChecker {
        /**
         * Returns false without showing when the stored time is on today's date. Otherwise it
         * shows a new dialog with the dismiss listener, passes now under the same key and returns
         * true. For example, a value from yesterday 23:00 checked today at 08:00 leads to a show,
         * and a failed read gives 0L, which is not today, so it also shows.
         */
        fun showIfNeeded(
            fragmentManager: FragmentManager,
            onDialogDismiss: HotNewsDismissListener
        ): Boolean {
            val lastShowTs = try {
                MMKV.l().i("mmkv_key_show_subs_ad_guide_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            val now = System.currentTimeMillis()
            //已展示过
            if (DateUtils.isSameDay(lastShowTs, now)) {
                return false
            } else {
                VideoSubscriptionGuideDialogFragment().showWithDismissListener(fragmentManager, onDialogDismiss)
                // A throw here is dropped, and the method still returns true because the dialog
                // has already been shown.
                try {
                    MMKV.l().p(now, "mmkv_key_show_subs_ad_guide_time")
                } catch (e: Exception) {
                    e.toString()
                }
                DateUtils.formatIsoDateTime(now)
                return true
            }
        }
    }
}
