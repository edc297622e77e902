/*
 * Shows either the privacy policy or the terms of service in a web view inside a dialog-style
 * screen. Launcher.start puts the PrivacyPage name into the intent and starts this activity.
 * initViews reads that name back, applies dark mode to the web view, and sets the matching toolbar
 * title and page. createBinding supplies the binding, which holds only the root and the web view.
 */
package com.telrenia.android.localnews.ui.settings.privacy

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.constants.PrivacyPage
import app.news.view.BaseDialogActivity
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.ui.binding.WebViewBinding2
import app.util2.updateWebViewDarkMode

/**
 * 隐私政策，服务条款页面
 */
class PrivacyTermsActivity : BaseDialogActivity<WebViewBinding2>() {

    companion object {
        val DEFAULT_VALUE = 0
    }

    // Inflates the layout and binds the required web view
    override fun createBinding(group: ViewGroup?): WebViewBinding2 {
        val view = layoutInflater.inflate(LayoutRes.activity_privacy_terms, group, false)
        // If web_view is absent, the exception names it via its resource name.
        val id = ResourceIds.web_view
        val webView = ViewBindings.findChildViewById<WebView>(view, id)
        if (webView == null) {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return WebViewBinding2(view as ConstraintLayout, webView)
    }


    override fun initViews() {
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        // A missing extra yields an empty string, which matches neither branch below, so no title
        // is set and nothing loads.
        val privacy = intent.getStringExtra(Launcher.INTENT_PRIVACY) ?: ""
        // Dark mode is applied to the web view before any page is loaded into it.
        updateWebViewDarkMode(this, binding.webView)
        // These literals are compared with the enum name that Launcher.start writes.
        if (privacy == "PRIVACY") {
            setToolbarTitle(getString(StringRes.App_WelcomePrivatePolicy))
            binding.webView.loadUrl("https://www.app-site.example/privacy-policy.html")
        } else if (privacy == "TERMS") {
            setToolbarTitle(getString(StringRes.App_WelcomeTermsOfService))
            binding.webView.loadUrl("https://www.app-site.example/terms-service.html")
        }
    }


    /**
     * Nothing to do here, because all setup happens in initViews.
     */
    override fun initData() {
    }

    object Launcher {
        const val INTENT_PRIVACY = "intent_is_privacy"

        fun start(context: Context, isPrivacy: PrivacyPage) {
            val intent = Intent(context, PrivacyTermsActivity::class.java)
            intent.putExtra(INTENT_PRIVACY, isPrivacy.name)
            // FLAG_ACTIVITY_NEW_TASK lets start work with a non-Activity context, such as the
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
