/*
 * Shows a guide dialog about following preferences that closes on any tap on its OK button or its
 * background. showDialog records the show time and writes the MMKV flag
 * has_show_preference_follow_dialog before displaying. createBinding requires four child views but
 * keeps only the root and the OK button.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.google.gson.internal.ViewFinder
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.tencent.mmkv.MMKV
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.SimpleTextBinding4
import app.util2.setDebouncedClickListener

class PreferenceFollowDialog : BaseBindingDialogFragment<SimpleTextBinding4> () {

    val showDurationMillis = 2000L
    /**
     * Set in showDialog to the time it was called, before the dialog is displayed.
     */
    var shownAtMillis = 0L


    /**
     * content, layout and tv_location are only checked for presence. A missing one throws with its
     * resource name, even though the binding does not keep them.
     */
    override fun createBinding(): SimpleTextBinding4 {
        val view = LayoutInflater.from(this.context).inflate(LayoutRes.dialog_preference_follow_guide, null, false)
        // Every child view is required; the id of the first missing one is reported
        var id = ResourceIds.btn_ok
        val btnOk = ViewFinder.findChildViewById(id, view) as TextView?
        if (btnOk != null) {
            id = ResourceIds.content
            if ((ViewFinder.findChildViewById(id, view) as TextView?) != null) {
                id = ResourceIds.layout
                if ((ViewFinder.findChildViewById(id, view) as LinearLayoutCompat?) != null) {
                    id = ResourceIds.tv_location
                    if ((ViewFinder.findChildViewById(id, view) as TextView?) != null) {
                        val binding = SimpleTextBinding4(view as ConstraintLayout, btnOk)
                        return binding
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
    }

    override fun initData() {
        binding?.let { view ->
            view.btnOk.setDebouncedClickListener {
                dismiss()
            }
            view.root.setDebouncedClickListener {
                dismiss()
            }
        }
    }

    override fun showDialog(fragmentManager: FragmentManager) {
        shownAtMillis = System.currentTimeMillis()
        try {
            // Written before super.showDialog, so the flag is set even if showing does not
            // complete, and any MMKV failure while writing it is ignored.
            MMKV.defaultMMKV().encode("has_show_preference_follow_dialog", true)
        } catch (e: Exception) {
            e.toString()
        }
        super.showDialog(fragmentManager)
    }

}
