/*
 * Touch listener chosen by index: 0 makes ClickableSpans in a TextView tappable, and any other
 * index logs a copy-click event on touch down and leaves the touch to the view.
 */
package app.newsdetail

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.util2.AnalyticsReporter

class SpanClickTouchListener(
    private val index: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (index) {
        0 -> {
            if (event.action == MotionEvent.ACTION_UP && v is TextView) {
                val text = (v.text as Spannable)
                // Padding is removed and scroll added so the point is in layout coordinates, then
                // mapped to a line and a character offset.
                val x = (event.x.toInt() - v.totalPaddingLeft + v.scrollX)
                val y = (event.y.toInt() - v.totalPaddingTop + v.scrollY)

                val layout = v.layout
                val off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                text.getSpans(off, off, ClickableSpan::class.java).takeIf { it.isNotEmpty() }
                    ?.get(0)?.onClick(v)
            }
            // Returns true for every event, so the TextView does no touch handling of its own.
            true
        }
        else -> {
            if (event.action == MotionEvent.ACTION_DOWN) {
                AnalyticsReporter.reportEvent("Post_ApplyLink_Copy_Click")
            }
            false
        }
    }

}
