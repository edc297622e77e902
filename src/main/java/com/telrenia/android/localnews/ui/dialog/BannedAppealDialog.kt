/*
 * Activity shown as an appeal prompt that logs a show event tagged with its launch source, lets
 * the user type an appeal, and sends the trimmed text through BannedAppealPresenter in a lifecycle
 * coroutine. Launcher.start passes the source as the EX_KEY_FROM_EVENT extra that init reads.
 * SubmitEnableWatcher toggles the submit button as the user types, and FocusRunnable focuses the
 * field once it is about to be drawn.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityBannedAppealBinding
import com.telrenia.android.localnews.R
import kotlinx.coroutines.launch
import mk.AppAnalytics
import mk.click
import app.util2.hideKeyboard
import app.news.view.BaseBindingActivity
import xi.BannedAppealPresenter

class BannedAppealDialog : BaseBindingActivity() {

    /**
     * Created on first access and kept for the life of this activity instance, so the submitting
     * check and the submit call go to the same presenter.
     */
    val presenter: BannedAppealPresenter by lazy { BannedAppealPresenter() }

    override fun inflateBinding(parent: ViewGroup?): ViewBinding =
        ActivityBannedAppealBinding.inflate(layoutInflater, parent, false)

    override fun init() {
        // When the extra is missing, for example if the activity was started without
        // Launcher.start, the source is logged as "Unknown".
        AppAnalytics.logEventWithParam(
            "UserBlocked_AppealPop_Show",
            "From",
            intent.getStringExtra("EX_KEY_FROM_EVENT") ?: "Unknown"
        )
    }

    override fun initListener() {
        val binding = requireBinding() as ActivityBannedAppealBinding

        binding.et.addTextChangedListener(SubmitEnableWatcher(binding))

        binding.actionClose.click {
            finish()
        }

        // Tapping the root content area closes the screen the same way the close action does.
        binding.clRootContent.click {
            finish()
        }

        binding.tvSubmit.click {
            AppAnalytics.logEvent("UserBlocked_AppealPop_Submit")
            // The Submit event is logged before this check, so a tap with only spaces is still
            // counted but sends nothing.
            val text = (requireBinding() as ActivityBannedAppealBinding).et.text.toString().trim()
            if (text.isNotEmpty()) {
                hideKeyboard()
                // The progress dialog is shown only when the presenter reports no submission in
                // progress, while the submit call below is launched either way.
                if (!presenter.isSubmitting()) {
                    presenter.showDialog(supportFragmentManager)
                }

                // lifecycleScope ties this coroutine to the activity, so it is cancelled when the
                // activity is destroyed.
                lifecycleScope.launch {
                    presenter.submitAppeal(
                        context = this@BannedAppealDialog,
                        content = text
                    )
                }
            }
        }

        // Focus the input and show the keyboard once the field is about to be drawn
        OneShotPreDrawListener.add(binding.et, FocusRunnable(view = binding.et, dialog = this))
    }

    override fun onResume() {
        super.onResume()
        // Setting this in onResume applies the translucent status bar colour and light icons again
        // each time the screen returns to the foreground.
        window.statusBarColor = ContextCompat.getColor(this, R.color.translucent50)
        setLightStatusBar(true)
    }

    override fun allowsOutsideTouch() = false

    override fun allowsBackPress() = false

    companion object Launcher {
        fun start(context: Context, fromEvent: String) {
            val intent = Intent(context, BannedAppealDialog::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an Application.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("EX_KEY_FROM_EVENT", fromEvent)
            context.startActivity(intent)
        }
    }
}
