/*
 * Asks the user to open this app's system settings page, with a Lottie animation and four tap
 * targets: two close the dialog and two launch the settings screen. initView registers an
 * activity-result launcher whose callback closes the dialog when the settings screen returns.
 * openAppSettings sets LocalNewsActivityLifecycle.skipPushOnStop before leaving the app and clears
 * it only if the launch throws. onCreate applies the DialogThemeStatus style.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.facebook.internal.k_2
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.event.DialogThemes
import app.resource.LayoutRes
import resource.ResourceIds
import app.util2.setDebouncedClickListener
import app.ui.binding.LottieCardBinding

class CameraPermissionDialog : BaseBindingDialogFragment<LottieCardBinding>() {

    /**
     * Null until initView runs; while it is null, openAppSettings launches nothing.
     */
    var settingsLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Each lookup reassigns id so the exception names the first missing view; ll_notification_app
     * is required but not kept.
     */
    override fun createBinding(): LottieCardBinding {
        val inflate = LayoutInflater.from(context).inflate(LayoutRes.dialog_camera_permission, null, false)
        var id = ResourceIds.action_close
        val actionClose = ViewBindings.findChildViewById<ShapeableImageView>(inflate, id)
        if (actionClose != null) {
            id = ResourceIds.action_open
            val actionOpen = ViewBindings.findChildViewById<AppCompatTextView>(inflate, id)
            if (actionOpen != null) {
                id = ResourceIds.ll_notification_app
                if (ViewBindings.findChildViewById<LinearLayout>(inflate, id) != null) {
                    id = ResourceIds.lottie
                    val lottie = ViewBindings.findChildViewById<LottieAnimationView>(inflate, id)
                    if (lottie != null) {
                        id = ResourceIds.tv_notification_allow
                        val tvNotificationAllow = ViewBindings.findChildViewById<AppCompatTextView>(inflate, id)
                        if (tvNotificationAllow != null) {
                            return LottieCardBinding(
                                inflate as ConstraintLayout,
                                actionClose,
                                actionOpen, lottie,
                                tvNotificationAllow
                            )
                        }
                    }
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // The result value is ignored, and any return from the settings screen dismisses the
        // dialog. registerForActivityResult has to be called before the fragment reaches STARTED.
        settingsLauncher = registerForActivityResult(k_2(1)) {
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
        binding?.run {
            // timeText and avatar close the dialog; animationView and nameText open settings.
            timeText.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }

            animationView.setDebouncedClickListener {
                openAppSettings()
            }

            nameText.setDebouncedClickListener {
                openAppSettings()
            }

            avatar.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    fun openAppSettings() {
        try {
            // Set before launching, since opening the settings screen moves this app's activity to
            // the stopped state.
            LocalNewsActivityLifecycle.skipPushOnStop = true
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            // The package URI points the settings action at this app's own details page.
            intent.data = Uri.fromParts("package", requireContext().packageName, null)
            settingsLauncher?.launch(intent)
        } catch (ex: Throwable) {
            // Cleared on failure because no settings screen will open.
            LocalNewsActivityLifecycle.skipPushOnStop = false
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, DialogThemes.DialogThemeStatus)
    }

}
