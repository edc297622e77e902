/*
 * Shows a floating hint without a toolbar that explains auto-start with the app name, and closes
 * on any tap. init reads the extras, logs a float-show event and formats the description. The
 * button, the root view and Back each finish the activity with overridePendingTransition(0, 0), so
 * it closes with no exit animation.
 */
package com.telrenia.android.localnews.ui.settings.guide.autostart

import android.os.Build
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.telrenia.android.localnews.R
import app.ui.binding.OtherAutoStartGuideBinding
import app.util2.Analytics
import ol.BaseActivity

class OtherAutoStartGuideActivity : BaseActivity<OtherAutoStartGuideBinding>() {

    private var intentFrom: String = ""
    private var intentBrand: String = ""

    override fun inflateBinding(parent: ViewGroup): OtherAutoStartGuideBinding {
        val view = layoutInflater.inflate(R.layout.activity_other_guide_auto_start, parent, false)
        var id = R.id.btn_got
        val btnGot = ViewBindings.findChildViewById<TextView>(view, R.id.btn_got)
        if (btnGot != null) {
            id = R.id.desc
            val desc = ViewBindings.findChildViewById<TextView>(view, R.id.desc)
            if (desc != null) {
                // The Lottie view has to exist in the layout but is not kept in the binding, which
                // holds only the RelativeLayout root, btnGot and desc.
                id = R.id.lottie_view
                if (ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_view) != null) {
                    return OtherAutoStartGuideBinding(view as RelativeLayout, btnGot, desc)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun init() {
        intentFrom = intent.getStringExtra("intent_from") ?: ""
        intentBrand = intent.getStringExtra("intent_brand") ?: ""

        // This is logged in init after the extras are read, so the event carries the actual source
        // and brand, or empty strings when they were missing.
        Analytics
            .logEventWithParams("AutoStart_Permission_Guide_Float_Show", "location", intentFrom, "Brand", intentBrand, "SysVersion", Build.VERSION.RELEASE)


        val appName = getString(R.string.App_Name)
        binding.desc.text = getString(R.string.App_AutoStart_System_Content1, appName)

        binding.btnGot.setOnClickListener {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun initListeners() {
        binding.rootView.setOnClickListener {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Back finishes directly instead of calling super, so it closes without animation just like a
     * tap.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        const val REQUEST_CODE_NONE = 0
    }
}
