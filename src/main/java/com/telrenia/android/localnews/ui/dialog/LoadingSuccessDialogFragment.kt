/*
 * A loading dialog that can switch to a success state and then close itself after a delay. It can
 * also be closed directly, and it makes the window's status bar transparent.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.resource.StringRes
import app.ui.binding.LoadingBinding
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingSuccessDialogFragment : BaseBindingDialogFragment<LoadingBinding>() {

    override fun createBinding(): LoadingBinding = LoadingBinding.inflate(LayoutInflater.from(context))

    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * Hides the progress bar, shows the success text and plays the animation, then closes after
     * about one second and calls afterDismiss.
     */
    fun cleanDone(afterDismiss: () -> Unit) {
        binding?.let {
            it.progressBar.visibility = View.GONE
            it.messageText.text = getString(StringRes.App_Common_Action_Success)
            it.loadingAnimation.visibility = View.VISIBLE
            it.loadingAnimation.playAnimation()
        }
        // afterDismiss runs even if dismissing throws, because the failure is only printed; if the
        // lifecycle ends before the 1000 ms delay finishes, the coroutine is cancelled and
        // afterDismiss never runs.
        lifecycleScope.launch {
            delay(1000)
            runCatching {
                dismissAllowingStateLoss()
            }.onFailure {
                it.printStackTrace()
            }
            afterDismiss.invoke()
        }
    }

    // GUESS: the tree holds no body for this; only its call site (CitySearchFragment hides the dialog
    // with it): false dismisses the dialog, then the callback, if any, runs.
    fun setVisibilityAndCallback(visible: Boolean, callback: (() -> Unit)?) {
        // The callback runs after this step whether visible is true or false; true leaves the
        // dialog open.
        if (!visible) {
            runCatching {
                dismissAllowingStateLoss()
            }.onFailure {
                it.printStackTrace()
            }
        }
        callback?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // This only affects windows that draw the system bar backgrounds; no such flag is set
        // here.
        dialog.window?.statusBarColor = Color.TRANSPARENT
        return dialog
    }
}
