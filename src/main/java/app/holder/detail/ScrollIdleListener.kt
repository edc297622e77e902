/*
 * Forwards only the change to SCROLL_STATE_IDLE to the owner's onScrollIdle; dragging and settling
 * states are ignored.
 */
package app.holder.detail

import androidx.recyclerview.widget.RecyclerView

/**
 * 滚动空闲时进行 item 曝光追踪
 */
class ScrollIdleListener(private val owner: ImpressionViewHolder) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.onScrollIdle()
        }
    }
}
