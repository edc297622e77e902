/*
 * Shows the community guidelines as one text built from string resources and reports
 * "CommunityGuideline_Show" to AnalyticsReporter when initData runs. Agree runs onAgreeCallback
 * and then dismisses. "View all" goes to ActionClickHandler. onDismiss runs onDismissCallback on
 * every dismissal, including the one after Agree, so a caller that sets both callbacks sees agree
 * first and then dismiss. Both callbacks are plain fields that are not kept in the arguments, so a
 * fragment the system recreates starts with them null.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.ui.binding.DialogCommunityGuidelinesBinding as DetailPageType
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter
import app.dialog.ActionClickHandler
import app.util2.setDebouncedClickListener

class CommunityGuidelinesDialog : BaseBindingDialogFragment<DetailPageType>() {

    /**
     * Runs before the dismiss that follows Agree.
     */
    var onAgreeCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null


    override fun createBinding(): DetailPageType {
        return DetailPageType.inflate(LayoutInflater.from(context), null, false)
    }

    override fun initView() {
        binding?.run {
            tvContent?.run {
                // The first line is App_Comment_guidenew formatted with App_Name. Six more
                // resource lines follow, and each line ends in "\n", so the text ends with a
                // newline.
                var title = getString(R.string.App_Comment_guidenew, getString(R.string.App_Name))
                title += "\n"

                title += getString(R.string.App_Comment_guidenew_Including)
                title += "\n"

                title += getString(R.string.App_Comment_Violencecrime)
                title += "\n"

                title += getString(R.string.App_Comment_abusevulgarity)
                title += "\n"

                title += getString(R.string.App_Comment_hatespeech)
                title += "\n"

                title += getString(R.string.App_Comment_fraudspan)
                title += "\n"

                title += getString(R.string.App_Comment_Safe)
                title += "\n"

                text = title
            }
        }
    }


    override fun initData() {
        // Reported every time initData runs.
        AnalyticsReporter.reportEvent("CommunityGuideline_Show")
        binding?.run {
            // A tap on the root does nothing; only Agree and View all act.
            root.setDebouncedClickListener { }
            tvAgree.setDebouncedClickListener { onAgreeCallback?.invoke()
                dismissAllowingStateLoss()
            }
            // The full guidelines page (ActionClickHandler kind 0), which closes this dialog.
            tvViewAll.setDebouncedClickListener(ActionClickHandler(this@CommunityGuidelinesDialog, 0))
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class has handled the dismissal.
        onDismissCallback?.invoke()
    }
}
