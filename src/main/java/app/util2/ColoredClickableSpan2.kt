/*
 * A clickable text span that passes each tap to a callback and draws its text underlined in a
 * given color.
 */
package app.util2

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat

class ColoredClickableSpan2(
    val callback: (view: View) -> Unit,
    val context: Context,
    val color: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        callback(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // color is a color resource id, and it is looked up again on every draw.
        ds.color = ContextCompat.getColor(context, color)
        ds.isUnderlineText = true
    }
}
