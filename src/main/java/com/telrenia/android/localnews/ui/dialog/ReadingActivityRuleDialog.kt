/*
 * Shows the reading activity rules layout as a dialog whose only wired control, tv_close,
 * dismisses it.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.TextBinding
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.resource.LayoutRes
import resource.ResourceIds
import app.util2.setDebouncedClickListener

class ReadingActivityRuleDialog:BaseBindingDialogFragment<androidx.viewbinding.ViewBinding>() {

    override fun createBinding(): androidx.viewbinding.ViewBinding {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_reading_activity_rule, null, false)
        // tv_close is the only view this layout requires; if it is missing, createBinding throws
        // with the resource name.
        val id = ResourceIds.tv_close
        val tvClose = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (tvClose == null) {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return TextBinding(view as ConstraintLayout, tvClose)
    }

    /**
     * Nothing to fill in, because the rule text comes straight from the layout.
     */
    override fun initView() {
    }

    override fun initData() {
        val viewBinding = binding as TextBinding? ?: return

        viewBinding.tvClose.setDebouncedClickListener {
            dismiss()
        }

    }
}
