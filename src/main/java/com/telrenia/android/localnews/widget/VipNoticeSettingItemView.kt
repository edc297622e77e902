/*
 * A settings row that inflates item_vip_notice_setting_view and binds its switch and two text
 * views into a SwitchBinding. It fills the title and description from the VipNoticeSettingItemView
 * styleable attributes set in XML. Callers reach the toggle through the switch property.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.SwitchBinding
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StyleableIds

class VipNoticeSettingItemView(
        context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val binding: SwitchBinding

    init {
        val view = LayoutInflater.from(context)
                .inflate(LayoutRes.item_vip_notice_setting_view, this, false)
        addView(view)
        // Look up every child view; the first one missing is reported by its resource name
        binding = run {
            // id always holds the last id looked up, so the error names the view that was null;
            // for example, if sw is found but tv_desc is not, the message names tv_desc.
            var id = ResourceIds.sw
            val sw = ViewBindings.findChildViewById<SwitchCompat>(view, id)
            if (sw != null) {
                id = ResourceIds.tv_desc
                val tvDesc = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvDesc != null) {
                    id = ResourceIds.tv_title_tip
                    val tvTitleTip = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvTitleTip != null) {
                        return@run SwitchBinding(tvDesc, tvTitleTip, sw, view as ConstraintLayout)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // getString returns null for an attribute left unset in XML, which leaves that text empty,
        // and recycle runs in finally even if setting the text throws.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.VipNoticeSettingItemView)
        try {
            binding.tvTitleTip.text = typedArray.getString(StyleableIds.VipNoticeSettingItemView_vip_setting_title)
            binding.tvDesc.text = typedArray.getString(StyleableIds.VipNoticeSettingItemView_vip_setting_desc)
        } finally {
            typedArray.recycle()
        }
    }

    val switch: SwitchCompat
        get() = binding.toggle
}
