package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.ui.binding.DialogReportUserBinding
import app.util2.setDebouncedClickListener

/**
 * onSubmit and onCancel are lateinit and must be assigned before any tap, or the click throws.
 */
class ReportUserDialog : BaseBindingDialogFragment<ViewBinding>() {

    lateinit var onSubmit: () -> Unit

    lateinit var onCancel: () -> Unit

    // GUESS: the tree holds no body for these; only their call site (UserHomePageActivity). They are
    // the other version's names of onSubmit and onCancel: the picture (header) and the name report,
    // as BlockUserHelper sets them.
    var reportUserHeader: () -> Unit
        get() = onSubmit
        set(value) {
            onSubmit = value
        }

    var reportUserName: () -> Unit
        get() = onCancel
        set(value) {
            onCancel = value
        }

    override fun createBinding(): ViewBinding {
        return DialogReportUserBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override fun initView() {

    }

    override fun initData() {
    }

    override fun initListener() {
        (binding as DialogReportUserBinding?)?.apply {
            // The picture choice submits (its report), the name choice cancels (the name report), a
            // tap on the root beside them only dismisses, as the compiled handlers of the other
            // version run them (ActionDispatcher2 25, ActionDispatcher3 25, ViewEventHandler 24).
            // Each callback runs before the dialog dismisses.
            root.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            tvReportHeader.setDebouncedClickListener {
                onSubmit()
                dismissAllowingStateLoss()
            }
            tvReportName.setDebouncedClickListener {
                onCancel()
                dismissAllowingStateLoss()
            }
        }

    }
}
