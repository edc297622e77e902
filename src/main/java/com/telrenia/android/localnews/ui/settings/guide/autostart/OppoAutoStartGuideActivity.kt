/*
 * Guides the user through an auto-start setting and opens a matching system screen. inflateBinding
 * returns a binding with a LinearLayout root, btnGot and tvTip1, or throws an exception naming the
 * first missing view. init registers a result launcher that finishes this guide on RESULT_OK,
 * reads the source and brand extras, and fills the tip. initListeners logs a show event and
 * connects the button to jumpToSystem with four candidate intents.
 */
package com.telrenia.android.localnews.ui.settings.guide.autostart

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings
import com.telrenia.android.localnews.R
import app.ui.binding.OppoAutoStartGuideBinding
import app.util2.Analytics
import ol.BaseActivity

class OppoAutoStartGuideActivity : BaseActivity<OppoAutoStartGuideBinding>() {

    private var intentFrom: String = ""
    private var intentBrand: String = ""

    private lateinit var autoStartLauncher: ActivityResultLauncher<Intent>

    override fun inflateBinding(parent: ViewGroup): OppoAutoStartGuideBinding {
        val view = layoutInflater.inflate(R.layout.activity_oppo_auto_start_guide, parent, false)
        // id follows each lookup so the exception names the missing view; for example, it names
        // R.id.tv_tip1 when btnGot exists but tvTip1 does not.
        var id = R.id.btn_got
        val btnGot = ViewBindings.findChildViewById<TextView>(view, R.id.btn_got)
        if (btnGot != null) {
            id = R.id.tv_tip1
            val tvTip1 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tip1)
            if (tvTip1 != null) {
                return OppoAutoStartGuideBinding(view as LinearLayout, btnGot, tvTip1)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun init() {
        // The launcher must be assigned before any click, because the lateinit launcher is passed
        // to jumpToSystem; a result other than RESULT_OK leaves this guide on screen.
        autoStartLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
        // Missing extras become empty strings, so a missing intent_from takes the
        // non-one_more_later branch.
        intentFrom = intent.getStringExtra("intent_from") ?: ""
        intentBrand = intent.getStringExtra("intent_brand") ?: ""

        setToolbarTitle(getString(R.string.App_AutoStart_Oppo_Permission))

        // The tip is numbered by hand: the literal "1、" is placed before the localized content
        // string, and no further steps are added here.
        binding.tvTip1.text = StringBuilder()
            .append("1、").append(getString(R.string.App_AutoStart_System_Content2))
            .toString()
    }

    override fun initListeners() {
        // This event reads the values set in init; if initListeners ran first, it would send empty
        // strings.
        Analytics
            .logEventWithParams("AutoStart_Permission_Guide_Show", "location", intentFrom, "Brand", intentBrand, "SysVersion", Build.VERSION.RELEASE)

        binding.btnGot.setOnClickListener {
            // Both branches pass the same four intents in the same order, three explicit system
            // components with general Settings last. They differ only in the event name, and in
            // logging before the call for one_more_later but after it otherwise.
            if (TextUtils.equals(intentFrom, "one_more_later")) {
                Analytics.logEvent("AutoStart_Permission_Guide_Next_Step_Oneshot_Clicked")
                jumpToSystem(autoStartLauncher,
                    Intent().apply {
                        component = ComponentName(
                            "com.coloros.notificationmanager",
                            "com.coloros.notificationmanager.appgroup.AppGroupDetailActivity"
                        )
                    },
                    Intent().apply {
                        component = ComponentName(
                            "com.oppo.notificationmanager",
                            "com.oppo.notificationmanager.AppGroupDetailActivity"
                        )
                    },
                    Intent().apply {
                        component = ComponentName(
                            "com.coloros.systemoptimize",
                            "com.coloros.systemoptimize.SystemOptimizeActivity"
                        )
                    },
                    Intent(Settings.ACTION_SETTINGS)
                )
            } else {
                jumpToSystem(autoStartLauncher,
                    Intent().apply {
                        component = ComponentName(
                            "com.coloros.notificationmanager",
                            "com.coloros.notificationmanager.appgroup.AppGroupDetailActivity"
                        )
                    },
                    Intent().apply {
                        component = ComponentName(
                            "com.oppo.notificationmanager",
                            "com.oppo.notificationmanager.AppGroupDetailActivity"
                        )
                    },
                    Intent().apply {
                        component = ComponentName(
                            "com.coloros.systemoptimize",
                            "com.coloros.systemoptimize.SystemOptimizeActivity"
                        )
                    },
                    Intent(Settings.ACTION_SETTINGS)
                )
                Analytics.logEvent("AutoStart_Permission_Guide_Next_Step_Clicked")
            }
        }
    }

    companion object {
        const val REQUEST_CODE_NONE = 0
    }
}
