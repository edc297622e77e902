/*
 * Shows a transparent, full-width popup below an anchor view that closes when tapped or five
 * seconds after showing. The constructor inflates the layout, checks the required children and
 * wires the click listeners and dismiss handler. showPop then shows the window if the activity is
 * alive, picks which of two images is visible and starts the auto-dismiss timer.
 */
package com.telrenia.android.localnews.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.zalvevan.PopupDismissHandler
import app.util2.setDebouncedClickListener
import app.ui.binding.CardPairBinding
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HintRewardWithoutAdPop(val activity: FragmentActivity) : PopupWindow(
    activity
) {

    private val binding: CardPairBinding

    init {
        //获取view
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_hint_reward_without_ad, null, false)
        // A required child view that is absent fails the same way a generated view binding does
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup throws through missingView with the resource name, so a layout lacking any
        // of these IDs fails at construction instead of on later use.
        val cardView = view.findViewById<CardView>(R.id.card_view) ?: missingView(R.id.card_view)
        val ivArrowUp = view.findViewById<AppCompatImageView>(R.id.iv_arrow_up) ?: missingView(R.id.iv_arrow_up)
        val ivDetailArrowUp =
            view.findViewById<AppCompatImageView>(R.id.iv_detail_arrow_up) ?: missingView(R.id.iv_detail_arrow_up)
        // The title is only checked for presence; it is not kept in the binding.
        view.findViewById<AppCompatTextView>(R.id.tv_title) ?: missingView(R.id.tv_title)
        binding = CardPairBinding(view as LinearLayout, cardView, ivArrowUp, ivDetailArrowUp)
        //设置view
        contentView = binding.root
        // The window takes no key focus and does not close on outside touches; closing comes from
        // the click listeners or the timer in showPop.
        isOutsideTouchable = false
        isFocusable = false
        //设置宽高
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        //事件监听
        binding.root.setDebouncedClickListener {
            dismiss()
        }
        binding.cardView.setDebouncedClickListener {
            dismiss()
        }
        setOnDismissListener(PopupDismissHandler(this, 1))
    }

    fun showPop(anchor: View, isDetail: Boolean) {
        try {
            try {
                MMKV.l().r("mmkv_key_reward_block_ad_no_need_first", true)
            } catch (e: Exception) {
                e.toString()
            }
            // A finishing or destroyed activity, or a popup already showing, skips showAsDropDown,
            // but the method still sets the images and starts another timer.
            if (!activity.isFinishing && !activity.isDestroyed && !this@HintRewardWithoutAdPop.isShowing) {
                showAsDropDown(anchor)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            return
        }
        binding.apply {
            try {
                if (isDetail) {
                    imageTwo.visibility = View.VISIBLE
                    imageOne.visibility = View.GONE
                } else {
                    imageTwo.visibility = View.GONE
                    imageOne.visibility = View.VISIBLE
                }
                // Launched in the activity's lifecycle scope, so the timer is cancelled if the
                // activity is destroyed within the five seconds.
                activity.lifecycleScope.launch {
                    delay(5 * 1000L)
                    dismiss()
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

}
