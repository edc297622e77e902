/*
 * Guides the user to turn on automatic start for this app and then opens the matching system
 * screen. inflateBinding builds the binding, or throws an exception that names the first missing
 * view. init registers a result launcher, reads the intent_from and intent_brand extras, and
 * colors the app name in the tip. initListeners logs a show event and connects the button to
 * jumpToSystem. A RESULT_OK from the system screen finishes this guide.
 */
package com.telrenia.android.localnews.ui.settings.guide.autostart

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.telrenia.android.localnews.R
import app.ui.binding.HwAutoStartGuideBinding
import app.util2.Analytics
import ol.BaseActivity

class HWAutoStartGuideActivity : BaseActivity<HwAutoStartGuideBinding>() {

    private var intentFrom: String = ""
    private var intentBrand: String = ""

    private lateinit var autoStartLauncher: ActivityResultLauncher<Intent>

    override fun inflateBinding(parent: ViewGroup): HwAutoStartGuideBinding {
        val view = layoutInflater.inflate(R.layout.activity_hwauto_start_guide, parent, false)
        // id always holds the view looked up last, so a null lookup makes the exception below name
        // exactly that view; for example, a missing lottie_view leaves id at R.id.lottie_view.
        var id = R.id.btn_got
        val btnGot = ViewBindings.findChildViewById<TextView>(view, R.id.btn_got)
        if (btnGot != null) {
            id = R.id.lottie_view
            val lottieView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_view)
            if (lottieView != null) {
                id = R.id.tv_tip1
                val tvTip1 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tip1)
                if (tvTip1 != null) {
                    id = R.id.tv_tip2
                    // tv_tip2 and tv_title only have to exist; the binding keeps the root, btnGot,
                    // lottieView and tvTip1. The root must be a RelativeLayout or the cast on
                    // return fails.
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_tip2) != null) {
                        id = R.id.tv_title
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                            return HwAutoStartGuideBinding(view as RelativeLayout, btnGot, lottieView, tvTip1)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun init() {
        // The launcher is lateinit and the click handler reads it, so init must run before the
        // button is used; any result other than RESULT_OK leaves the guide open.
        autoStartLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }

        setToolbarTitle(getString(R.string.App_AutoStart_Huawei_Permission))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        // Missing extras become empty strings, which never equal one_more_later.
        intentFrom = intent.getStringExtra("intent_from") ?: ""
        intentBrand = intent.getStringExtra("intent_brand") ?: ""

        val appName = getString(R.string.App_Name)
        val tip1 = getString(R.string.App_AutoStart_Huawei_GuideContent2, appName) +
                ' ' + getString(R.string.App_AutoStart_Huawei_GuideContent3)
        val spannableStr = SpannableString(tip1)
        // Only the first occurrence of the name is colored: with tip1 "Allow News to run" and name
        // "News", from is 6 and the span covers 6 to 10. If the name is absent, indexOf gives -1
        // and no span is set.
        val from = tip1.indexOf(appName)
        if (from != -1) {
            spannableStr.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@HWAutoStartGuideActivity, R.color.auto_hw_hint)),
                from,
                from + appName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.tvTip1.text = spannableStr
    }

    override fun initListeners() {
        // intentFrom and intentBrand are filled in init, so this event carries empty values if
        // initListeners runs first.
        Analytics
            .logEventWithParams("AutoStart_Permission_Guide_Show", "location", intentFrom, "Brand", intentBrand, "SysVersion", Build.VERSION.RELEASE)

        binding.btnGot.setOnClickListener {
            // Both branches pass the same explicit BootStartActivity intent and the same
            // STARTUP_MANAGER action intent, but in swapped order: one_more_later puts the
            // explicit component first and other sources put the action first. Each branch logs
            // its own click event.
            if (TextUtils.equals(intentFrom, "one_more_later")) {
                jumpToSystem(autoStartLauncher,
                    Intent(Intent.ACTION_VIEW).apply {
                        component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"
                        )
                    },
                    Intent().apply {
                        action = "com.huawei.systemmanager.action.STARTUP_MANAGER"
                    })
                Analytics.logEvent("AutoStart_Permission_Guide_Next_Step_Oneshot_Clicked")
            } else {
                jumpToSystem(autoStartLauncher, Intent().apply {
                    action = "com.huawei.systemmanager.action.STARTUP_MANAGER"
                },
                    Intent(Intent.ACTION_VIEW).apply {
                        component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"
                        )
                    })
                Analytics.logEvent("AutoStart_Permission_Guide_Next_Step_Clicked")
            }
        }
    }

    override fun onDestroy() {
        // Stops the animation and detaches its listeners before the superclass tears down the
        // activity, so no listener callback fires afterwards.
        binding.lottieView.cancelAnimation()
        binding.lottieView.removeAllAnimatorListeners()
        super.onDestroy()
    }

    companion object {
        const val REQUEST_CODE_NONE = 0
    }
}
