/*
 * Shows a banned-account notice. initView reads the source tag, ban type and end time from the
 * arguments, logs a show event, and picks the title from the status ViewFinder.getBannedStatus
 * returns. Status -1 gives a fixed message, 0 closes the dialog, and any other value writes the
 * ban end date into the title. Both buttons get callback objects built from this dialog and a
 * number.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import com.google.gson.internal.ViewFinder
import com.telrenia.android.localnews.R
import app.ui.binding.DialogBannedTipBinding
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import java.util.Calendar
import app.util2.AnalyticsReporter
import app.callbacks3.SwitchCallback
import app.callbacks4.DispatchingAction
import app.util2.setDebouncedClickListener as addDebouncedClickListener

class BannedTipDialog : BaseBindingDialogFragment<DialogBannedTipBinding>() {
    var sourceFrom = ""
    var blackType: Int? = null
    var blackEndTime: Long? = null

    override fun createBinding() = DialogBannedTipBinding.inflate(LayoutInflater.from(context))

    override fun initView() {
        // With no arguments bundle, the fallbacks are the default source, type 0 and the current
        // time; with a bundle that lacks a key, the end time becomes 0L instead.
        sourceFrom = arguments?.getString("from", "") ?: ""
        blackType = arguments?.getInt("blackType", 0) ?: 0
        blackEndTime = arguments?.getLong("blackEndTime", 0L) ?: System.currentTimeMillis()
        AnalyticsReporter.reportEventWithParams("UserBlocked_Appeal_Show", "From", sourceFrom)
        binding?.run {
            when (ViewFinder.getBannedStatus(blackType, blackEndTime)) {
                -1 -> {
                    tvBannedTipTitle.setText(R.string.App_UserBlocked_Mention2)
                }

                0 -> {
                    // Dismissing here does not stop initView, so the button listeners below are
                    // still attached.
                    dismissAllowingStateLoss()
                }

                else -> {
                    // The end time is non-null at this point, so the fallback only guards the
                    // nullable type.
                    val endCal = Calendar.getInstance().apply {
                        timeInMillis = blackEndTime ?: System.currentTimeMillis()
                    }
                    // Calendar months start at 0, so 1 is added: MONTH 0 is shown as "1". The
                    // appeal text is passed as the fourth format argument.
                    tvBannedTipTitle.text = tvBannedTipTitle.context.getString(
                        R.string.App_UserBlocked_Mention1,
                        endCal.get(Calendar.YEAR).toString(),
                        (endCal.get(Calendar.MONTH) + 1).toString(),
                        endCal.get(Calendar.DAY_OF_MONTH).toString(),
                        tvBannedTipTitle.context.getString(R.string.App_UserBlocked_Appeal1)
                    )
                }
            }

            btnOk.addDebouncedClickListener(SwitchCallback(this@BannedTipDialog, 21))
            btnCancle.addDebouncedClickListener(DispatchingAction(this@BannedTipDialog, 28))
        }
    }

    override fun initListener() {}

    override fun initData() {}
}
