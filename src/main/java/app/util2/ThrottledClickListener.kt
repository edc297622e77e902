/*
 * A click listener that drops clicks coming within intervalMillis of the last accepted one. The
 * accepted time is kept in a passed-in LongRef that callers may share.
 */
package app.util2

import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledClickListener(private val lastClickRef: Ref.LongRef,
    private val intervalMillis: Long, private val clickAction: (View) -> Unit) :
  View.OnClickListener {
  override fun onClick(view: View) {
    val currentTime = System.currentTimeMillis()
    val timeSinceLastClick = currentTime - lastClickRef.element
    // A zero ref means no click has been accepted yet, and a negative gap also passes. For
    // example, with interval 500, last 1000 and now 1300, the click is ignored.
    if (lastClickRef.element == 0L || timeSinceLastClick <= 0 || timeSinceLastClick >= intervalMillis) {
      lastClickRef.element = currentTime
      clickAction(view)
    }
  }
}
