/*
 * Full-size placeholder that inflates a layout, binds its button, label and icon (or throws naming
 * the missing ID), and is inserted into a parent with attachTo. showEmpty shows the icon with a
 * text tip and hides the button. showAction shows the icon with a clickable button and hides the
 * tip. setMarginTop and setTipTxt adjust the icon offset and the tip text afterwards.
 */
package app.localnews.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.ItemActionBarBinding
import app.util2.applyColorFilter
import app.util2.setDebouncedClickListener
import com.google.android.material.button.MaterialButton

class EmptyView : FrameLayout {

    val binding: ItemActionBarBinding

    /**
     * Code-only constructor: without an AttributeSet constructor, the view cannot be inflated from
     * XML. DEFAULT_FLAGS (0) is passed as the default style attribute.
     */
    constructor(context: Context) : super(context, null, DEFAULT_FLAGS) {
        val view = LayoutInflater.from(context).inflate(
            LayoutRes.common_empty,
            this,
            false
        )
        addView(view)

        // missingId follows each lookup so the throw names the first missing child. The order is
        // tip button, content text, icon.
        var missingId = ResourceIds.action_tip
        val actionTip = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
        if (actionTip != null) {
            missingId = ResourceIds.empty_content
            val emptyContent = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (emptyContent != null) {
                missingId = ResourceIds.empty_icon
                val emptyIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                if (emptyIcon != null) {
                    // The inflated root must be a LinearLayout, or this cast fails.
                    binding = ItemActionBarBinding(
                        view as LinearLayout,
                        actionTip,
                        emptyContent,
                        emptyIcon
                    )
                    return
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    fun attachTo(parent: ViewGroup?) {
        // Index 0 with -1, -1 (MATCH_PARENT) params makes it fill the parent. bringToFront then
        // lifts it above the siblings it was inserted behind. A null parent adds nothing.
        parent?.addView(this, 0, ViewGroup.LayoutParams(-1, -1))
        bringToFront()
    }

    /**
     * 显示空数据
     *
     *@param tipRes 提示
     *@param iconRes 图标
     */
    fun showEmpty(
        tipRes: Int,
        iconRes: Int,
        filterColor: Int,
    ) {
        binding.button.let { button ->
            button.visibility = GONE
        }

        binding.icon.let { icon ->
            icon.setImageResource(iconRes)

            // Zero means no tint. Passing zero does not remove a filter set by an earlier call.
            if (filterColor != 0) {
                icon.applyColorFilter(filterColor)
            }
        }

        binding.label.let { label ->
            label.visibility = VISIBLE
            label.text = context.getString(tipRes)
        }
    }

    /**
     * 显示事件
     *
     * @param buttonTextRes 按钮文本
     * @param iconDrawableRes 图标
     * @param buttonStartIconRes 按钮图标
     * @param onclickListener 点击事件
     */
    fun showAction(
        buttonTextRes: Int,
        buttonStartIconRes: Int,
        iconDrawableRes: Int,
        onclickListener: () -> Unit
    ) {
        binding.button.let { button ->
            button.visibility = VISIBLE
        }

        binding.icon.let { icon ->
            icon.setImageResource(iconDrawableRes)
        }

        binding.label.let { label ->
            label.visibility = GONE
        }

        binding.button.let { button ->
            button.setIconResource(buttonStartIconRes)
            button.text = context.getString(buttonTextRes)
            button.setDebouncedClickListener {
                onclickListener()
            }
        }
    }

    fun setMarginTop(space: Int) {
        // Assumes the icon's params are MarginLayoutParams. Reassigning them makes the new top
        // margin take effect in layout.
        val params = binding.icon.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = space
        binding.icon.layoutParams = params
    }

    /**
     * Changes only the text and leaves visibility as it is, so after showAction the new tip stays
     * hidden until showEmpty runs.
     */
    fun setTipTxt(tipTxt: Int) {
        binding.label.let { label ->
            label.setText(tipTxt)
        }
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }
}
