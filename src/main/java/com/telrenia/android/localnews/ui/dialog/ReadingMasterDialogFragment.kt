/*
 * Shows a non-cancelable pop-up about the current reading activity, filled from a
 * ReadingActivityBean stored as JSON in MMKV under mmkv_key_current_reading_activity. showDialog
 * reads that bean, sets its hint field to true and writes it back under the same key before
 * showing. initView reads the bean again to fill the illustration, title, remaining time, issue
 * heading and a description with the maximum award highlighted. initData wires the check-now
 * button, the content area and the close icon to report an analytics event and dismiss. If the
 * JSON is missing or cannot be parsed, the text views keep their layout values.
 */
package com.telrenia.android.localnews.ui.dialog

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.ui.binding.ReadingMasterBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.tencent.mmkv.MMKV
import app.util3.HashUtil
import app.resource.ColorResources
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import app.util2.setDebouncedClickListener

class ReadingMasterDialogFragment : BaseBindingDialogFragment<androidx.viewbinding.ViewBinding>() {

    /**
     * Several views (brand, wings, star, countdown container, guidelines, countdown animation) are
     * only checked for presence here and are left out of ReadingMasterBinding.
     */
    override fun createBinding(): androidx.viewbinding.ViewBinding {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_reading_master, null, false)
        var id = ResourceIds.action_close
        // 逐个查找必需的子 View，缺失时抛出异常
        run {
            val actionClose = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
            id = ResourceIds.btn_check_now
            val btnCheckNow = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = ResourceIds.content
            val content = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = ResourceIds.iv_brand
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = ResourceIds.iv_event_illustration
            val ivEventIllustration = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = ResourceIds.iv_left_wing
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = ResourceIds.iv_right_wing
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = ResourceIds.iv_star
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = ResourceIds.layout_countdown_container
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.left_wing
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = ResourceIds.lottie_count_down
            ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = ResourceIds.right_wing
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = ResourceIds.tv_event_desc
            val tvEventDesc = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = ResourceIds.tv_event_title
            val tvEventTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = ResourceIds.tv_remaining_time
            val tvRemainingTime = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = ResourceIds.tv_title
            val tvTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            return ReadingMasterBinding(view as ConstraintLayout, actionClose, btnCheckNow, content,
                ivEventIllustration, tvEventDesc, tvEventTitle, tvRemainingTime, tvTitle)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {

        // With isCancelable false, back presses and outside taps do not close the dialog, so only
        // the three listeners in initData can dismiss it.
        this.isCancelable=false

        // The show event is reported before the binding check, so it is counted even when initView
        // returns early.
        AnalyticsReporter.reportEvent("RewardsCenter_EventPop_Show")
        val viewBinding = binding as ReadingMasterBinding? ?: return
        // Two levels of try: the inner one turns a failed MMKV read or a missing key into an empty
        // string, and the outer one turns a Gson parse error into null. Gson also returns null for
        // empty input, so every failure path leaves bean null and skips the filling below.
        val bean: ReadingActivityBean? = try {
            val json = try {
                MMKV.defaultMMKV().decodeString("mmkv_key_current_reading_activity") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            HashUtil.getGson().fromJson(json, ReadingActivityBean::class.java)
        }catch (e: Exception){
            e.toString()
            null
        }
        bean.toString()
        if(bean!=null) {
            viewBinding.ivEventIllustration.setImageResource(bean.dialogHintRes())
            viewBinding.tvTitle.text = bean.getShowTitle()
            bean.getRemainingTime().also {
                viewBinding.tvRemainingTime.text = it
            }
            // The bean's issue value fills the placeholder in App_Event_PushStart.
            getString(StringRes.App_Event_PushStart, bean.issue).also {
                viewBinding.tvEventTitle.text = it
            }

            try {
                val maxAwardDes = bean.getMaxAwardDes(viewBinding.root.context)
                getString(StringRes.App_Event_FirstPopTip, maxAwardDes).let { tip ->
                    SpannableString(tip).apply {
                        // The span covers the first occurrence of the award text in the formatted
                        // tip; for a tip "Win up to 500 coins" and award "500 coins", start is 10
                        // and end is 19. If the award text is not found, start is -1, setSpan
                        // throws IndexOutOfBoundsException, and the catch below leaves tvEventDesc
                        // unchanged.
                        val start = tip.indexOf(maxAwardDes)
                        val end = start + maxAwardDes.length
                        val foregroundColorSpan = ForegroundColorSpan(viewBinding.tvEventDesc.context.getColor(ColorResources.reading_rank_color)) // 设置文本颜色
                        setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // The same range gets both the rank color and bold, so the award stands
                        // out in both color and weight.
                        val boldStyleSpan = StyleSpan(Typeface.BOLD) // 将文本加粗
                        setSpan(boldStyleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    }
                }.also {
                    viewBinding.tvEventDesc.text = it
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

        }
    }

    /**
     * apply hands back the binding itself, so the also block below runs on the same binding, and
     * only when it is not null.
     */
    override fun initData() {
        (binding as ReadingMasterBinding?)?.apply {
            View.OnClickListener{

            }.also {
                btnCheckNow.setOnClickListener(it)
            }
        }?.also {
            viewBinding->
            viewBinding.btnCheckNow.setDebouncedClickListener {
                // All three handlers use dismissAllowingStateLoss, which does not throw if the
                // host's state has already been saved.
                AnalyticsReporter.reportEvent("RewardsCenter_EventPop_Click")
                dismissAllowingStateLoss()
            }
            viewBinding.content.setDebouncedClickListener {
                AnalyticsReporter.reportEvent("RewardsCenter_EventPop_Click")
                dismissAllowingStateLoss()
            }
            viewBinding.actionClose.setDebouncedClickListener {
                AnalyticsReporter.reportEvent("RewardsCenter_EventPop_Close")
                dismissAllowingStateLoss()
            }
        }

    }

    /**
     * Re-reads the stored bean, sets hint to true and saves it back under the same key before
     * showing. When the bean cannot be read, nothing is written and the dialog is still shown.
     */
    override fun showDialog(fragmentManager: FragmentManager) {
        val bean: ReadingActivityBean? = try {
            val json = try {
                MMKV.defaultMMKV().decodeString("mmkv_key_current_reading_activity") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            HashUtil.getGson().fromJson(json, ReadingActivityBean::class.java)
        }catch (e: Exception){
            e.toString()
            null
        }
        bean.toString()
        bean?.apply {
            hint=true
            apply {
                toString()
            }
        }?.also {
            MmkvHelper.putObject(it,"mmkv_key_current_reading_activity")
        }
        super.showDialog(fragmentManager)

    }

    /**
     * Sets the base class's isShown flag as soon as the fragment is constructed, before showDialog
     * is called.
     */
    init {
        isShown = true
    }
}
