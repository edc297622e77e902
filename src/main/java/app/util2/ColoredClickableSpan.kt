/*
 * A clickable text span that runs a callback on tap and draws its text in a fixed color with no
 * underline.
 */
package app.util2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColoredClickableSpan(private val color: Int,
    private val onClickListener: () -> Unit) :
  ClickableSpan() {
  override fun onClick(widget: View) {
    onClickListener()
  }

  override fun updateDrawState(ds: TextPaint) {
    // Default link styling is applied first, so the color and underline settings below override
    // it.
    super.updateDrawState(ds)
    ds.color = color 
    ds.isUnderlineText = false 
  }
}
