/*
 * Shows a feedback dialog with three choices. Each choice logs an analytics event, sends a
 * feedback request with type 1, 2 or 3 on an IO coroutine, and closes the dialog at once without
 * waiting for the reply. The result toast is posted on the main thread using the application
 * context, so it can still appear after the dialog is gone. Tapping the root view dismisses the
 * dialog without sending anything.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.api.ApiClient as ApiRetrofit
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import app.ui.binding.DialogAiSummaryReportBinding
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.safeApiCall as request
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener as addDebouncedClickListener
import app.util2.coroutineExceptionHandler as exceptionHandler
import app.util2.showToast

class AiSummaryReportDialogFragment : BaseBindingDialogFragment<DialogAiSummaryReportBinding>() {
    // The custom report dialog that UiEventHandler kind 15 shows (its reader takes lazyCache.value).
    val lazyCache = lazy { CustomReportDialogFragment() }


    override fun createBinding() = DialogAiSummaryReportBinding.inflate(layoutInflater)

    override fun initView() {}

    override fun initData() {}

    /**
     * binding is nullable, so no listeners are attached if it is null at this point.
     */
    override fun initListener() {
        binding?.run {
            actionNotBad.addDebouncedClickListener {
                aiReport(1)
            }
            actionNotMatch.addDebouncedClickListener {
                aiReport(2)
            }
            actionNotCustom.addDebouncedClickListener {
                aiReport(3)
            }
            root.addDebouncedClickListener {
                dismiss()
            }
        }

    }

    /**
     * The show event is logged before the base class shows the dialog, so it is reported even if
     * showing then fails.
     */
    override fun showDialog(fragmentManager: FragmentManager) {
        AnalyticsReporter.reportEvent("AI_Summary_Report_Show")
        super.showDialog(fragmentManager)
    }

    /**
     * The coroutine runs in its own new scope, not tied to the fragment lifecycle, so the request
     * and toast continue after the dismissal below; errors thrown inside go to exceptionHandler.
     */
    fun aiReport(type: Int) {
        AnalyticsReporter.reportEvent("AI_Summary_Report_Custom_Confirm_Click")
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val extra = HashMap<String, Any>()
            extra["type"] = type
            extra["news_id"] = 0L
            val ret = request(ApiRetrofit) {
                it.submitAiFeedback(extra)
            }
            // A call error or a missing body counts as failure; a body whose code is not 0 also
            // fails, and only code 0 shows the success toast.
            if (ret.error != null || ret.data == null) {
                withContext(Dispatchers.Main) {
                    NewsApplication.context.getString(R.string.App_Report_Submit_Fail)
                        .showToast()
                }
            } else {
                if (ret.data.code != 0) {
                    withContext(Dispatchers.Main) {
                        NewsApplication.context.getString(R.string.App_Report_Submit_Fail)
                            .showToast()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        NewsApplication.context.getString(R.string.App_Report_Submit_Success)
                            .showToast()
                    }
                }
            }
        }
        // The allowing-state-loss variant avoids an exception if the fragment state has already
        // been saved.
        dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        binding?.run {
            // Removes the top margin of the content panel
            val params = content.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            // Assigning the params back makes the view request a new layout; changing the field
            // alone would not.
            content.layoutParams = params
        }
    }
}
