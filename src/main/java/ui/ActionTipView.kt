/*
 * Hosts a tip view whose action element runs a caller-supplied lambda through a debounced click
 * listener, reached via the binding.
 */
package ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.util2.setDebouncedClickListener
import app.ui.binding.ElectionDiscussEmptyBinding

class ActionTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Must be assigned before setActionView is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ElectionDiscussEmptyBinding

    fun setActionView(onclickListener: () -> Unit) {
        binding.actionTip.setDebouncedClickListener { onclickListener() }
    }

}
