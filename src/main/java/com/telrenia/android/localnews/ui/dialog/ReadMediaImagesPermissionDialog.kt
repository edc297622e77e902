/*
 * Shows a prompt whose allow text, animation and open button all send the user to this app's
 * details page in system settings, while its close icon dismisses it. initView registers an
 * activity result launcher and stores it in settingsLauncher. openAppSettings launches the
 * settings intent through that launcher. onCreate applies the DialogThemeStatus style.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.LottieAnimBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.resource.LayoutRes
import resource.ResourceIds
import app.event.DialogThemes
import app.util2.SignInResultCallback
import app.util2.setDebouncedClickListener

class ReadMediaImagesPermissionDialog:BaseBindingDialogFragment<androidx.viewbinding.ViewBinding>() {

    /**
     * Stays null until initView registers it, and openAppSettings launches nothing while it is
     * null because of the safe call.
     */
    var settingsLauncher: ActivityResultLauncher<Intent>? = null

    override fun createBinding(): androidx.viewbinding.ViewBinding {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_read_media_images_permission, null, false)
        var id = ResourceIds.action_close
        // 逐个查找必需的子 View，缺失时抛出异常
        run {
            val actionClose = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
            id = ResourceIds.action_open
            val actionOpen = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.ll_notification_app
            // ll_notification_app is only checked for presence; it is not passed into the binding.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.lottie
            val lottie = ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = ResourceIds.tv_notification_allow
            val tvNotificationAllow = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // The root must be a ConstraintLayout; the binding keeps only the close icon, open
            // button, animation and allow text.
            return LottieAnimBinding(view as ConstraintLayout, actionClose, actionOpen, lottie, tvNotificationAllow)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // AndroidX only allows registerForActivityResult before the fragment reaches STARTED and
        // throws IllegalStateException after that, so initView has to run early in the fragment's
        // lifecycle; the result is handed to SignInResultCallback with this and 1.
        settingsLauncher = registerForActivityResult(com.facebook.internal.k_2(1),SignInResultCallback(this,1))
    }
    override fun initData() {
        val viewBinding = binding as LottieAnimBinding? ?: return

        viewBinding.tvNotificationAllow.setDebouncedClickListener {
            openAppSettings()
        }
        viewBinding.lottie.setDebouncedClickListener {
            openAppSettings()
        }
        viewBinding.actionOpen.setDebouncedClickListener {
            openAppSettings()
        }

        viewBinding.actionClose.setDebouncedClickListener {
            dismiss()
        }

    }


    /**
     * Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent whose data URI has the form
     * package:<this app's package name>, so Settings opens on this app's own page.
     */
    fun openAppSettings() {
        try {
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply{
                data = Uri.fromParts("package", requireContext().packageName, null)
            }
            // The flag is set before the launch, so it is already true when the settings screen
            // takes the app to the background.
            LocalNewsActivityLifecycle.skipPushOnStop=true
            settingsLauncher?.launch(intent)
        } catch (e: kotlin.Throwable) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called before the dialog is created, which is why it sits in onCreate
        // and not in initView.
        setStyle(STYLE_NORMAL, DialogThemes.DialogThemeStatus)
    }

}
