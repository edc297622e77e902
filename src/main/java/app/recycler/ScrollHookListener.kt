/*
 * A scroll listener that ignores dx and dy and passes the stored helper to the callback each time
 * the RecyclerView reports a scroll.
 */
package app.recycler

import androidx.recyclerview.widget.RecyclerView
import app.callbacks5.ScrollChangedHandler

class ScrollHookListener(
    val callback: ScrollChangedHandler,
    val helper: RecyclerScrollHelper,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        callback.invoke(helper)
    }
}
