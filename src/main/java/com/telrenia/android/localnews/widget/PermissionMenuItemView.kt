/*
 * Builds a settings row for one permission, with a name, a description, an icon and either a check
 * mark or a switch. The constructor inflates the layout, then fills the row from styleable
 * attributes. updateCheckState swaps the check mark and switch and recolors the icon. Outside
 * callers receive switch changes through a CheckedChangeListener wrapper.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.R
import app.ui.binding.ItemSettingsPermissionMenuBinding
import listeners.CheckedChangeListener

class PermissionMenuItemView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Set in init before any attribute is read, so updateCheckState can use it during
     * construction.
     */
    lateinit var binding: ItemSettingsPermissionMenuBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.item_settings_permission_menu, this, false)
        addView(view)
        binding = ItemSettingsPermissionMenuBinding.bind(view)
        context.obtainStyledAttributes(attrs, R.styleable.PermissionMenuItemView).apply {
            try {
                binding.name.text = getString(4)
                binding.desc.text = getString(0)
                // Runs before the icon, background and tint are applied, so those attributes
                // override what the state set. When no tint is given, the icon is tinted i1 even
                // when it starts checked.
                updateCheckState(getBoolean(5, false))
                val resId = getResourceId(1, 0)
                // A resource id of 0 means the attribute is missing, and the current image or
                // background is left as it is.
                if (resId != 0) {
                    binding.menuIcon.setImageResource(resId)
                }
                val bgResId = getResourceId(2, 0)
                if (bgResId != 0) {
                    binding.llIcon.setBackgroundResource(bgResId)
                }
                binding.menuIcon.setColorFilter(
                    getColor(
                        3, ContextCompat.getColor(context, R.color.i1)
                    )
                )
            } finally {
                recycle()
            }
        }
    }

    /**
     * Checked shows the check mark, a white icon and the c7 background. Unchecked shows the
     * switch, an i1 icon and the c2 background. Calls after construction replace any background or
     * tint taken from attributes.
     */
    fun updateCheckState(state: Boolean) {
        if (state) {
            binding.checkState.visibility = View.VISIBLE
            binding.actionSwitch.visibility = View.GONE
            binding.menuIcon.setColorFilter(ContextCompat.getColor(context, R.color.white))
            binding.llIcon.setBackgroundResource(R.drawable.menu_icon_bg_c7)
        } else {
            binding.checkState.visibility = View.GONE
            binding.actionSwitch.visibility = View.VISIBLE
            binding.menuIcon.setColorFilter(ContextCompat.getColor(context, R.color.i1))
            binding.llIcon.setBackgroundResource(R.drawable.menu_icon_bg_c2)
        }
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        // The listener is wrapped and set on switchCompat.
        binding.switchCompat.setOnCheckedChangeListener(CheckedChangeListener(listener))
    }
}
