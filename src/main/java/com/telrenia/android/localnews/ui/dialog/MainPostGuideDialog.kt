/*
 * Shows a one-time guide card about posting. OK or any tap on the root closes it. showDialog reads
 * a persistent MMKV flag and returns without showing when the flag is already set. Otherwise it
 * sets the flag before showing, so later calls skip the guide even if this one is closed at once.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.TextOnlyBinding2
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.tencent.mmkv.MMKV

class MainPostGuideDialog : BaseBindingDialogFragment<TextOnlyBinding2>() {

    val displayDelayMillis = 2_000L
    var shownTime = 0L

    // Inflates the layout and fails with the id of the first required view that is missing.
    override fun createBinding(): TextOnlyBinding2 {
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes.dialog_main_post_guide, null, false)
        var id = ResourceIds.btn_ok
        val btnOk = ViewBindings.findChildViewById<TextView>(view, id)
        if (btnOk != null) {
            id = ResourceIds.content
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = ResourceIds.iv_post
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                    id = ResourceIds.layout
                    if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
                        // Only the root and btnOk are kept; content, iv_post and layout are just
                        // checked for presence.
                        val binding = TextOnlyBinding2(view as ConstraintLayout, btnOk)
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
        binding?.apply {
            btnOk.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            // The root covers the whole dialog, so a tap anywhere closes the guide, not just on
            // OK.
            root.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun showDialog(fragmentManager: FragmentManager) {
        var showed = false
        try {
            // A failed read leaves showed false, so the guide is shown.
            showed = MMKV.defaultMMKV().decodeBool("key_has_main_post_guid_dialog_show", false)
        } catch (e: Exception) {
            e.toString()
        }
        if (showed) {
            return
        }

        shownTime = System.currentTimeMillis()
        try {
            // A failed write is swallowed and the guide still shows, but without the stored flag
            // it can show again on a later call.
            MMKV.defaultMMKV().encode("key_has_main_post_guid_dialog_show", true)
        } catch (e: Exception) {
            e.toString()
        }

        super.showDialog(fragmentManager)
    }

}
