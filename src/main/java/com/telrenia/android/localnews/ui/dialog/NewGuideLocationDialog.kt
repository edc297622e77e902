/*
 * Asks the user to confirm the located city. initData formats a string resource with CityLocator's
 * display name and colors the name inside the result with c5. The OK and No buttons both just
 * dismiss, and neither reports which one was tapped. The other views in the layout are only
 * checked for presence when the dialog is inflated.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.event.ColorRes
import app.location.CityLocator
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.ui.binding.StatsTextBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class NewGuideLocationDialog : BaseBindingDialogFragment<StatsTextBinding>() {

    // Inflates the layout and fails with the id of the first required view that is missing.
    override fun createBinding(): StatsTextBinding {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_new_guide_location, null, false)
        // id always holds the view being looked up, so the thrown message names the first missing
        // resource.
        var id = ResourceIds.cl_content
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
            id = ResourceIds.iv_arrow_up
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = ResourceIds.iv_fire
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                    id = ResourceIds.ll_location
                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                        id = ResourceIds.tv_desc
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                            id = ResourceIds.tv_location_info
                            val tvLocationInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (tvLocationInfo != null) {
                                id = ResourceIds.tv_no
                                val tvNo = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (tvNo != null) {
                                    id = ResourceIds.tv_ok
                                    val tvOk = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (tvOk != null) {
                                        id = ResourceIds.tv_title_tip
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                            // The binding keeps only the root, the location text
                                            // and the two buttons.
                                            return StatsTextBinding(view as ConstraintLayout, tvLocationInfo, tvNo, tvOk)
                                        }
                                    }
                                }
                            }
                        }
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
            // The name is read once here, so a later location change does not update this dialog.
            val name = CityLocator.getDisplayName()
            val string = requireContext().getString(StringRes.App_NewGuide_City_Confirm, name)
            tvLocationInfo.text = SpannableString(string).also { sb ->
                val size = name.length
                // indexOf finds the first occurrence of the name; -1 means the formatted text does
                // not contain it, and then no color is applied. Example: in "Is Austin your city?"
                // with name "Austin", index is 3, so the span covers 3 to 9.
                string.indexOf(name).takeIf { it != -1 }?.let { index ->
                    val color = ContextCompat.getColor(requireContext(), ColorRes.c5)
                    val span = ForegroundColorSpan(color)
                    // The end index is exclusive, so index + size covers exactly the name;
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the
                    // color.
                    sb.setSpan(span, index, index + size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            tvOk.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            tvNo.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Only hands off to the base dismissal handling.
        super.onDismiss(dialog)
    }

}
