/*
 * Shows a native ad in a full-screen dialog activity that only its close button can dismiss.
 * createBinding checks that three views are present and throws, naming the first one missing.
 * initData then swallows back presses and wires the close card to finish.
 */
package com.telrenia.android.localnews.ui.ad

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.news.view.BaseDialogActivity
import com.google.android.material.card.MaterialCardView
import compat.ColorCompat
import app.ui.binding.ActivityFullScreenInsertNativeAdBinding
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.R as ThemeR
import app.util2.setDebouncedClickListener

class FullScreenInsertNativeAdActivity : BaseDialogActivity<ActivityFullScreenInsertNativeAdBinding>() {

    companion object {
        const val UNSET_VALUE = 0
    }

    override fun hasToolbar(): Boolean = false

    /**
     * The bottom LinearLayout must exist but is not kept in the binding.
     */
    override fun createBinding(container: ViewGroup?): ActivityFullScreenInsertNativeAdBinding {
        val view = layoutInflater.inflate(R.layout.activity_full_screen_insert_native_ad, container, false)
        var missingId = R.id.action_close
        val actionClose = ViewBindings.findChildViewById<MaterialCardView>(view, missingId)
        if (actionClose != null) {
            missingId = R.id.bottom
            if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                missingId = R.id.layout_ad
                val layoutAd = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
                if (layoutAd != null) {
                    return ActivityFullScreenInsertNativeAdBinding(view as ConstraintLayout, actionClose, layoutAd)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        applyStatusBarColor(this, ColorCompat.getColor(this, ThemeR.color.c1_1))
    }

    override fun initData() {
        // A callback enabled from the start takes every back press, so system back never closes
        // the ad.
        this.onBackPressedDispatcher.addCallback(this, BackPressCallback(true))
        val binding = requireBinding()
        // The debounced listener ignores rapid repeat taps, and finish is the only way out of this
        // screen.
        binding.actionClose.setDebouncedClickListener {
            finish()
        }
    }

    class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            // Back presses are consumed without any action.
        }
    }

}
