/*
 * Shows the community guidelines web page in a dialog-styled screen, with an optional agree
 * button. Launcher.start puts the show-agree flag in the intent, and initViews reads it back.
 * initViews also hides the toolbar's right menu, applies dark mode to the web view and then loads
 * the page. When the flag is set, tapping the text view sets an OK result before ViewEventHandler
 * runs, so a caller that reads the result can tell agreement apart from any other exit.
 */
package com.telrenia.android.localnews.ui.comment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.news.view.BaseDialogActivity
import app.callbacks2.ViewEventHandler
import app.ui.binding.WebViewBinding
import com.telrenia.android.localnews.R
import app.util2.setDebouncedClickListener
import app.util2.updateWebViewDarkMode

class AllCommunityGuidelinesActivity : BaseDialogActivity<WebViewBinding>() {

    companion object {
        /**
         * This key is shared by Launcher.start, which writes the flag, and initViews, which reads
         * it, so both sides must use this same constant.
         */
        const val EXTRA_KEY_IS_SHOW_AGREE_BTN = "extra_key_is_show_agree_btn"
    }

    object Launcher {

        @JvmOverloads
        fun start(
            context: FragmentActivity,
            isShowAgreeBtn: Boolean
        ) {
            val intent = Intent(context, AllCommunityGuidelinesActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_KEY_IS_SHOW_AGREE_BTN, isShowAgreeBtn)
            context.startActivity(intent)
        }
    }

    override fun createBinding(group: ViewGroup?): WebViewBinding {
        return WebViewBinding.inflate(layoutInflater, group, false)
    }

    override fun initViews() {
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        updateWebViewDarkMode(this, binding.webView)
        // A null intent and a missing extra both give false, so the agree text stays hidden unless
        // a launcher asks for it.
        val isShowAgreeBtn = intent?.getBooleanExtra(EXTRA_KEY_IS_SHOW_AGREE_BTN, false) ?: false
        if (isShowAgreeBtn) {
            binding.text.visibility = View.VISIBLE
            binding.text.setDebouncedClickListener {
                val result = Intent()
                // RESULT_OK with an empty intent; leaving any other way keeps the default result.
                setResult(RESULT_OK, result)
                // The agreement is kept, as the guidelines dialog's agree keeps it, and the page
                // closes (ViewEventHandler kind 13).
                ViewEventHandler(this, 13).invoke(it)
            }
        } else {
            binding.text.visibility = View.GONE
        }
        setToolbarTitle(getString(R.string.App_Comment_Guideline))
        binding.webView.loadUrl("https://www.publisher.example/community-standards.html")
    }

    override fun initData() {
    }
}
