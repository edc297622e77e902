/*
 * A settings row that inflates its layout into itself and sets the title, icon, underline, right
 * text and right-side mode from XML attributes once, during construction. After that, the public
 * setters change single pieces at runtime. The attributes are read inside try/finally, so the
 * TypedArray is recycled even if a lookup throws.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.resource.StyleableIds
import app.ui.binding.MenuItemViewBinding

class MenuItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    val binding: MenuItemViewBinding

    init {
        binding = MenuItemViewBinding.inflate(LayoutInflater.from(context), this, true)

        context.obtainStyledAttributes(
            attrs,
            StyleableIds.MenuItemView
        ).apply {
            try {
                binding.menuTitle.text = getString(StyleableIds.MenuItemView_menu_name)

                // A resource id of 0 means the attribute was not set, so the icon is hidden
                // instead of being given an invalid id.
                var icon = getResourceId(
                    StyleableIds.MenuItemView_menu_icon,
                    0
                )
                if (icon != 0) {
                    binding.menuIcon.setImageResource(icon)
                    binding.menuIcon.isVisible = true
                } else {
                    binding.menuIcon.isVisible = false
                }
                // If the attribute is missing, the underline is shown.
                var isUnderLine = getBoolean(
                    StyleableIds.MenuItemView_menu_under_line,
                    true
                )
                if (isUnderLine) {
                    binding.underLine.isVisible = true
                } else {
                    binding.underLine.isVisible = false
                }
                val rightTextShow = getBoolean(
                    StyleableIds.MenuItemView_menu_right_text_show,
                    false
                )
                if (rightTextShow) {
                    binding.rightText.isVisible = true
                } else {
                    binding.rightText.isVisible = false
                }
                // Mode 0 shows `right` and hides the switch, and mode 1 does the reverse. Any
                // other value leaves both views as the layout inflated them.
                var index = getInt(
                    StyleableIds.MenuItemView_menu_mode, 0
                )
                if (index == 0) {
                    binding.right.isVisible = true
                    binding.switchCompat.isVisible = false
                }
                if (index == 1) {
                    binding.right.isVisible = false
                    binding.switchCompat.isVisible = true
                }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Gives callers the switch so they can read or change its checked state. It is only visible in
     * mode 1, and setRightIcon hides it.
     */
    val switch get() = binding.switchCompat

    fun setUnderLineVisible(visible: Boolean) {
        if (visible) {
            binding.underLine.isVisible = true
        } else {
            binding.underLine.isVisible = false
        }
    }

    fun setBadgeVisible(visible: Boolean) {
        binding.badge.isVisible = visible
    }

    /**
     * A null text is ignored and the previous title stays. An empty string does clear the title.
     */
    fun setMenuText(text: String?){
        if (text == null){
            return
        }
        binding.menuTitle.text = text
    }

    /**
     * Shows ivRight and hides the switch. Nothing here shows the switch again later.
     */
    fun setRightIcon(resId:Int){
        binding.ivRight.setImageResource(resId)
        binding.ivRight.isVisible = true
        binding.switchCompat.isVisible = false
    }

    /**
     * A non-null text makes the label visible even when menu_right_text_show was false. A null
     * text leaves its visibility as it was.
     */
    fun setRightText(text:String?){
        if (text == null){
            return
        }
        binding.rightText.isVisible = true
        binding.rightText.setText(text)

    }
    
}
