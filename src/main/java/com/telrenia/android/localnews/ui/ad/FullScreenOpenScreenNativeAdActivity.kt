/*
 * Shows a full-screen native ad in a dialog-style activity whose header strip closes it on tap
 * while the back key is ignored. initViews styles the status bar and header, and initData wires
 * the back callback and the close tap. Both cast the binding to ActivityFullScreenNativeAdBinding,
 * which holds because createBinding inflates exactly that type.
 */
package com.telrenia.android.localnews.ui.ad

import android.content.pm.ActivityInfo
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityFullScreenNativeAdBinding
import app.event.ColorRes
import app.news.view.BaseDialogActivity
import app.util2.dpToPx
import app.util2.setDebouncedClickListener

class FullScreenOpenScreenNativeAdActivity : BaseDialogActivity<ViewBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    public override fun initViews() {
        applyStatusBarColor(
            this,
            ContextCompat.getColor(this, ColorRes.translucent20)
        )
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(ContextCompat.getColor(this, ColorRes.c1))
        // Corner radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two left corners are rounded by 18 dp and the right ones stay square.
        gradientDrawable.cornerRadii = floatArrayOf(
            dpToPx(18),
            dpToPx(18),
            0f,
            0f,
            0f,
            0f,
            dpToPx(18),
            dpToPx(18)
        )
        (binding as ActivityFullScreenNativeAdBinding).top.background = gradientDrawable
    }

    public override fun initData() {
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(true))
        (binding as ActivityFullScreenNativeAdBinding).top.setDebouncedClickListener {
            finish()
        }
    }

    // Swallows the back press so the ad cannot be dismissed with the back key
    class BackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {}
    }

    public override fun hasToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced on every Android version except 8.0 (API 26), where the requested
        // orientation is left alone.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun createBinding(container: ViewGroup?): ViewBinding {
        return ActivityFullScreenNativeAdBinding.inflate(layoutInflater, container, false)
    }
}
