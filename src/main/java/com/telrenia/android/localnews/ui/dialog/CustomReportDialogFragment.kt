/*
 * Shows a dialog where the user types a free-text report about a news item and sends it to one of
 * two feedback endpoints. showReport shows the dialog and records the source and the news id. The
 * base class then runs createBinding, initView and initListener, which wire the text field and the
 * two buttons to one binding. Submitting launches a job in the activity's scope that builds the
 * request body, calls the API and shows a success or failure toast. Window setup depends on the
 * SDK level: R and later use edge-to-edge with an insets listener, and older versions resize the
 * window for the keyboard.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.compat.disableEdgeToEdge
import app.compat.enableEdgeToEdge
import app.dialog.ConsumeBackKeyListener
import app.dialog.InsetsConsumer
import app.dialog.ReportInputWatcher
import app.dialog.clearInput
import app.network.safeApiCall as request
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import app.util2.showToast
import app.ui.binding.SearchInputBinding
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every method casts binding to a nullable SearchInputBinding, so view work is skipped rather than
 * failing when binding is null.
 */
class CustomReportDialogFragment : BaseBindingDialogFragment<androidx.viewbinding.ViewBinding>() {
    val maxContentLength = 500

    /**
     * Stays 0 until showReport assigns it, and both submit jobs read it when they build the
     * request body.
     */
    private var newsId : Long = 0L
    /**
     * Picks the endpoint on submit: only the exact string "ai" takes the typed branch, and an
     * empty or any other value goes to the general endpoint.
     */
    var reportSource : String = ""

    override fun setupWindowInsets() {
        super.setupWindowInsets()

        // Older versions get no insets listener because onCreateDialog gives them
        // SOFT_INPUT_ADJUST_RESIZE instead, so both checks must keep the same R boundary.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return
        }

        (binding as SearchInputBinding?)?.root?.setOnApplyWindowInsetsListener(InsetsConsumer())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Key events, including back, reach this listener before the dialog's default handling.
        dialog.setOnKeyListener(ConsumeBackKeyListener())

        dialog.window?.apply {
            // Both branches ask for the keyboard on open, and only pre-R adds resize, because R
            // and later handle the keyboard through edge-to-edge insets.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                enableEdgeToEdge(this)
            } else {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Undoes the enableEdgeToEdge call from onCreateDialog, under the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.window?.apply {
                disableEdgeToEdge(this)
            }
        }
    }

    fun hideKeyboard() {
        // Does nothing when no view in the dialog window has focus or the input service can't be
        // obtained.
        val view: View? = dialog?.window?.currentFocus
        if (view != null) {
            val imm: InputMethodManager? =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    fun showReport(
        fragmentManager: FragmentManager,
        from: String,
        newsId: Long
    ) {
        // The fields below are set after showDialog returns, and they are read only when submit is
        // tapped.
        showDialog(fragmentManager)

        // "ai" logs a fixed event, and any other source logs a different event with the source
        // passed as the "From" parameter.
        if ("ai" == from) {
            AnalyticsReporter.reportEvent("AI_Summary_Report_Custom_Show")
        } else {
            AnalyticsReporter.reportEventWithParams("Sum_NoneInterested_OthersInputDialog_Show", "From", from)
        }

        this.reportSource = from
        this.newsId = newsId
    }

    override fun initData() {}

    /**
     * GUESS (its body is nowhere in the tree; both buttons end with it): closes the dialog with
     * the keyboard hidden first. A keyboard failure is printed and the dismiss still runs.
     */
    private fun onCancel() {
        runCatching { hideKeyboard() }.onFailure { it.printStackTrace() }
        dismissAllowingStateLoss()
    }

    override fun initListener() {
        (binding as SearchInputBinding?)?.apply {
            actionCancel.setDebouncedClickListener{
                onCancel()
            }

            actionSubmit.setDebouncedClickListener{
                // The "ai" source posts to the AI feedback endpoint with a numeric news_id and
                // type 0. Other sources post to the general endpoint with every value as a string.
                // Both run in the activity's scope: onCancel below closes the dialog, whose own
                // scope would cancel the request before it is sent.
                if (reportSource == "ai") {
                    requireActivity().lifecycleScope.launch(Dispatchers.Main) {
                        SubmitTypedReportJob(this@CustomReportDialogFragment, this@apply).submit()
                    }
                } else {
                    requireActivity().lifecycleScope.launch(Dispatchers.Main) {
                        SubmitReportJob(this@CustomReportDialogFragment, this@apply).submit()
                    }
                }
                // Runs right after the launch is queued, whatever the request's outcome, so the
                // user learns the result only through the toast.
                onCancel()
            }
        }
    }

    override fun initView() {
        (binding as SearchInputBinding?)?.apply {
            try {
                // Submit starts disabled, and nothing in this method enables it again.
                actionSubmit.isEnabled = false;

                content.requestFocus();
                val imm: InputMethodManager =
                    root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(content, 1);
            } catch ( e: Exception ) {
                // An exception from focusing or showing the keyboard is only printed, so the
                // watcher below is still attached.
                e.printStackTrace()
            }
            content.addTextChangedListener(ReportInputWatcher(this@CustomReportDialogFragment, this@apply))
            // Runs in the fragment's own scope on the IO dispatcher, so it is cancelled when the
            // fragment's lifecycle ends.
            lifecycleScope.launch(Dispatchers.IO) { clearInput() }
        }
    }

    /**
     * Holds the fragment for its newsId and the binding for the typed text, reading both only
     * inside submit.
     */
    private class SubmitTypedReportJob(
        private val fragment: CustomReportDialogFragment,
        private val binding: SearchInputBinding
    ) {
        suspend fun submit() {
            // Example: newsId 42 and the input "  bad summary " give type 0, news_id 42 as a
            // number and content "bad summary".
            val body = HashMap<String, Any>().apply {
                this["type"] = 0
                this["news_id"] = fragment.newsId
                this["content"] = binding.content.text.trim().toString()
            }
            body.toString()

            val result = request(ApiClient) { it.submitAiFeedback(body) }
            // A transport error or missing data shows the failure toast and returns before the
            // cast.
            if (result.error != null || result.data == null) {
                withContext(Dispatchers.Main) {
                    showToast(NewsApplication.get().getString(StringRes.App_Report_Submit_Fail))
                }
                return
            }
            // Null data has already returned above, so this cast yields a BaseResponse or throws
            // for another type. Code 0 shows the success toast, and any other code, such as 3,
            // shows the failure toast.
            val json = result.data as BaseResponse?
            if (json != null && json.code != 0) {
                withContext(Dispatchers.Main) {
                    showToast(NewsApplication.get().getString(StringRes.App_Report_Submit_Fail))
                }
            } else {
                withContext(Dispatchers.Main) {
                    showToast(NewsApplication.get().getString(StringRes.App_Report_Submit_Success))
                }
            }
        }
    }

    /**
     * Follows the same result handling as SubmitTypedReportJob, but posts to the general endpoint
     * with no type field.
     */
    private class SubmitReportJob(
        private val fragment: CustomReportDialogFragment,
        private val binding: SearchInputBinding
    ) {
        suspend fun submit() {
            val body = HashMap<String, String>().apply {
                // Values are strings here, so newsId 42 becomes "42", and content is trimmed the
                // same way.
                this["news_id"] = fragment.newsId.toString()
                this["content"] = binding.content.text.trim().toString()
            }
            body.toString()

            val result = request(ApiClient) { it.submitFeedback(body) }
            if (result.error != null || result.data == null) {
                withContext(Dispatchers.Main) {
                    showToast(NewsApplication.get().getString(StringRes.App_Report_Submit_Fail))
                }
                return
            }
            val json = result.data as BaseResponse?
            if (json != null && json.code != 0) {
                withContext(Dispatchers.Main) {
                    showToast(NewsApplication.get().getString(StringRes.App_Report_Submit_Fail))
                }
            } else {
                withContext(Dispatchers.Main) {
                    showToast(NewsApplication.get().getString(StringRes.App_Report_Submit_Success))
                }
            }
        }
    }

    override fun createBinding() : SearchInputBinding {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_news_custom_report, null, false)
        // A required view missing from the layout throws a NullPointerException that names its
        // resource id.
        val actionCancel = view.findViewById<TextView>(ResourceIds.action_cancel) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.action_cancel))
        val actionSubmit = view.findViewById<TextView>(ResourceIds.action_submit) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.action_submit))
        val content = view.findViewById<EditText>(ResourceIds.content) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.content))
        // inputLayout and title are looked up only so that a missing view fails here, and the
        // binding doesn't keep them.
        val inputLayout = view.findViewById<LinearLayout>(ResourceIds.input_content) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.input_content))
        val title = view.findViewById<TextView>(ResourceIds.title) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.title))
        // The inflated root must be a ConstraintLayout, or this cast throws.
        return SearchInputBinding(view as ConstraintLayout, actionCancel, actionSubmit, content)
    }
}
