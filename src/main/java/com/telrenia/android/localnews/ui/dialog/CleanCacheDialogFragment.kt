/*
 * Shows the dialog_clean_cache layout, with a progress bar, a Lottie view and tip text. It has no
 * click handling or data loading of its own, so it stays up until something dismisses it.
 * createBinding requires all five views, and onCreateDialog makes the window's status bar
 * transparent.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.LoadingAnimationBinding

class CleanCacheDialogFragment : BaseBindingDialogFragment<LoadingAnimationBinding>() {

    /**
     * barrier and update_content must exist, but only loading, lottieView and tip go into the
     * binding; the exception names the first id found missing.
     */
    override fun createBinding(): LoadingAnimationBinding {
        val inflate = LayoutInflater.from(context).inflate(LayoutRes.dialog_clean_cache, null, false)
        var id = ResourceIds.barrier
        if (ViewBindings.findChildViewById<Barrier>(inflate, id) != null) {
            id = ResourceIds.loading
            val loading = ViewBindings.findChildViewById<ProgressBar>(inflate, id)
            if (loading != null) {
                id = ResourceIds.lottie_view
                val lottieView = ViewBindings.findChildViewById<LottieAnimationView>(inflate, id)
                if (lottieView != null) {
                    id = ResourceIds.tip
                    val tip = ViewBindings.findChildViewById<TextView>(inflate, id)
                    if (tip != null) {
                        id = ResourceIds.update_content
                        if (ViewBindings.findChildViewById<ConstraintLayout>(inflate, id) != null) {
                            return LoadingAnimationBinding(
                                inflate as ConstraintLayout,
                                loading,
                                lottieView,
                                tip
                            )
                        }
                    }
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Both hooks are empty. Any animation or text change comes from the layout itself or from code
     * that holds the binding.
     */
    override fun initView() = Unit

    override fun initData() = Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Applied to the dialog's own window after the base dialog is built; if the window is
            // null, the color is left unchanged.
            window?.statusBarColor = Color.TRANSPARENT
        }
    }

}
