/*
 * Shows a full-style dialog with a close icon and a yes button, and each of them only dismisses
 * the dialog. The style is set in onCreate, and onCreateDialog attaches
 * ConsumeBackKeyDismissListener as the key listener of the dialog the base class builds.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.dialog.ConsumeBackKeyDismissListener
import app.event.DialogThemes
import app.util2.setDebouncedClickListener
import app.ui.binding.ShapeImageTextBinding
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class ElectionScheduleSubscriptionDialog :
    BaseBindingDialogFragment<ViewBinding>() {

    override fun createBinding(): ViewBinding {
        return ShapeImageTextBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {

    }

    override fun initData() {
        (binding as ShapeImageTextBinding?)?.let { viewBinding ->

            viewBinding.ivClose.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }

            viewBinding.tvYes.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun showDialog(fragmentManager: FragmentManager) {
        super.showDialog(fragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before onCreateDialog, because DialogFragment reads the style and theme when
        // it builds the dialog.
        setStyle(STYLE_NORMAL, DialogThemes.DialogThemeStatus)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener(ConsumeBackKeyDismissListener())
        }
    }

}
