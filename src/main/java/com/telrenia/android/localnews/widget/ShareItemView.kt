/*
 * Builds a share row from a layout file, showing an icon, a name label and a divider line. The
 * constructor reads the icon resource, name, tint and divider flag from XML attributes into public
 * fields, inflates the row and wraps its three required children in a ShapeImageViewBinding.
 * refreshView pushes the current field values into those children. Callers that change the fields,
 * or that copy another row's fields through setInfo, rely on refreshView to update what is shown.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import app.ui.binding.ShapeImageViewBinding
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StyleableIds

class ShareItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs, 0) {

    private val binding: ShapeImageViewBinding
    var shareName: String = ""
    var shareIsShowLine: Boolean = true
    /**
     * Drawable resource id for the icon, where 0 is the value used when the attribute is absent.
     */
    var shareSrc = 0

    init {
        // The attributes are read before inflation, so the fields hold their XML values when
        // refreshView runs at the end of init.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ShareItemView)
        shareSrc = typedArray.getResourceId(StyleableIds.ShareItemView_share_src, 0)
        shareName = typedArray.getString(StyleableIds.ShareItemView_share_name) ?: ""
        // A tint of 0 is treated as "no tint" further down, so a fully transparent colour cannot
        // be applied through this attribute.
        val shareColor = typedArray.getColor(StyleableIds.ShareItemView_share_tint, 0)
        shareIsShowLine = typedArray.getBoolean(StyleableIds.ShareItemView_share_is_show_line, true)
        typedArray.recycle()

        val layoutInflater = LayoutInflater.from(context)
        // Inflated without attaching and then added by hand, so the inflated root becomes the only
        // child and can be cast to ConstraintLayout for the binding.
        val view = layoutInflater.inflate(LayoutRes.view_share_item, this, false)
        addView(view)

        val image = findRequiredViewAsType<ShapeableImageView>(view, ResourceIds.iv_item)
        val text = findRequiredViewAsType<TextView>(view, ResourceIds.tv_name)
        val divider = findRequiredView(view, ResourceIds.v_item_line)
        binding = ShapeImageViewBinding(
            view as ConstraintLayout,
            image,
            text,
            divider
        )
        if (shareColor != 0) {
            image.setColorFilter(shareColor)
        }
        // Applies the icon, name and divider state read from the attributes.
        refreshView()
    }

    /**
     * Looks the id up under source and casts the result unchecked to T; a missing child throws at
     * once with the resource name rather than failing later.
     */
    private fun <T> findRequiredViewAsType(source: View, id: Int): T {
        val view = ViewBindings.findChildViewById<View>(
            source,
            id,
        )
        if (view == null) {
            val name = source.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $name")
        }
        return view as T
    }

    /**
     * Same lookup as findRequiredViewAsType, but returns a plain View with no cast.
     */
    private fun findRequiredView(source: View, id: Int): View {
        val view = ViewBindings.findChildViewById<View>(
            source,
            id,
        )
        if (view == null) {
            val name: String = source.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $name")
        }
        return view
    }

    /**
     * Writes all three fields to the views; setting a field by itself changes nothing on screen
     * until this runs.
     */
    fun refreshView() {
        binding.image.setImageResource(shareSrc)
        binding.text.text = shareName
        binding.divider.visibility = if (shareIsShowLine) View.VISIBLE else View.GONE
    }

    /**
     * Copies only the icon, name and divider flag, so the tint this view took from its own XML
     * stays as it was.
     */
    fun setInfo(other: ShareItemView) {
        shareSrc = other.shareSrc
        shareName = other.shareName
        shareIsShowLine = other.shareIsShowLine
        refreshView()
    }
}
