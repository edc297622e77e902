/*
 * A tip dialog for reading mode that reports an analytics event each time it is shown through
 * showDialog. Tapping either the card or the action button closes it.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import app.ui.binding.ConstraintCardBinding
import app.util2.Analytics
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class ImmersiveReadingTipDialogFragment : BaseBindingDialogFragment<ConstraintCardBinding>() {

    override fun createBinding(): ConstraintCardBinding =
        ConstraintCardBinding.inflate(LayoutInflater.from(context))

    override fun initView() {
    }

    override fun initData() {
        binding?.apply {
            // Both the card and the button only dismiss the dialog, and dismissAllowingStateLoss
            // lets that happen even after the state has been saved.
            cardView.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            actionButton.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The event is reported only when showDialog is used; callers that use other show paths skip
     * it.
     */
    override fun showDialog(fragmentManager: FragmentManager) {
        Analytics.reportEvent("VIP_ReadingModePop_Show")
        super.showDialog(fragmentManager)
    }
}
