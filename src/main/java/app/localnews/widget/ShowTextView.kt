/*
 * Container view that shows a string through binding.text. binding is lateinit and must be
 * assigned before setShowText, or the access throws.
 */
package app.localnews.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SimpleTextBinding3

class ShowTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    lateinit var binding: SimpleTextBinding3

    fun setShowText(content: String) {
        binding.text.setText(content)
    }

}
