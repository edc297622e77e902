/*
 * Hosts a nested RecyclerView and, each time its scrolling comes to rest, checks which child rows
 * are fully on screen. ScrollIdleListener is registered at creation and calls onScrollIdle.
 * onScrollIdle takes the first and last visible positions from the layout manager and hands that
 * range to exposeVisibleItems. There each position's view is measured against its global visible
 * rect. Fully visible RelatedNewsAdapter or RelatedAiNewsAdapter rows yield their news, and other
 * holder types yield nothing.
 */
package app.holder.detail

import android.graphics.Rect
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.CacheImageBinder
import app.dispatch.FragmentClickHandler
import app.newsdetail.adapter.RelatedAiNewsAdapter
import app.newsdetail.adapter.RelatedNewsAdapter
import app.ui.binding.RecyclerPanelBinding

/**
 * 曝光信息列表 VH
 */
class ImpressionViewHolder(
    val context: FragmentActivity,
    val binding: RecyclerPanelBinding,
    val onFailLoadImage: CacheImageBinder,
    val onClickLister: FragmentClickHandler
) : RecyclerView.ViewHolder(binding.root) {

    // A field for its Java reader (ads.tradplus.EventRunnable).
    @JvmField
    var scrollIdle: Boolean = false

    /** True while the row shows AI-picked news (the adapter sets it on bind). */
    var isAiNews: Boolean = false

    // GUESS: the tree holds no body for this; only its call site
    var isBanner: Boolean = false

    init {
        // The listener is registered once per holder in init, so it stays attached for as long as
        // this holder keeps its nested list.
        val scrollListener = ScrollIdleListener(this)
        binding.recyclerView.h(scrollListener)
    }

    fun onScrollIdle() {
        val recyclerView = binding.recyclerView

        // A null layout manager, or one of neither kind, matches no branch and nothing happens.
        // The positions come from findFirst/LastVisibleItemPosition, so partly shown edge rows are
        // in the range and are filtered out by size later.
        when (val layoutManager = recyclerView.layoutManager) {
            is LinearLayoutManager -> {
                // 计算首个、最后一个可见 item
                val firstCompletelyVisiblePosition =
                    layoutManager.findFirstVisibleItemPosition()
                val lastCompletelyVisiblePosition =
                    layoutManager.findLastVisibleItemPosition()

                // 遍历可见 item，上报曝光
                exposeVisibleItems(
                    recyclerView,
                    firstCompletelyVisiblePosition,
                    lastCompletelyVisiblePosition
                )
            }
            is GridLayoutManager -> {
                // 计算首个、最后一个可见 item
                val firstCompletelyVisiblePosition =
                    layoutManager.findFirstVisibleItemPosition()
                val lastCompletelyVisiblePosition =
                    layoutManager.findLastVisibleItemPosition()

                // 遍历可见 item，上报曝光
                exposeVisibleItems(
                    recyclerView,
                    firstCompletelyVisiblePosition,
                    lastCompletelyVisiblePosition
                )
            }
        }
    }


    /**
     * 完全可见 item 的曝光
     */
    private fun exposeVisibleItems(
        recyclerView: RecyclerView,
        firstCompletelyVisiblePosition: Int,
        lastCompletelyVisiblePosition: Int
    ) {
        // The range is inclusive: with first 2 and last 5, positions 2, 3, 4 and 5 are checked.
        for (position in firstCompletelyVisiblePosition..lastCompletelyVisiblePosition) {
            // 获取 LayoutManager
            val layoutManager = recyclerView.layoutManager ?: continue

            // 获取对应 item 的 view 对象
            val itemView = layoutManager.r(position) ?: continue

            // 获取对应 item 的 ViewHolder
            val itemHolder =
                recyclerView.G(position) ?: continue

            // Each position gets a new rect. getGlobalVisibleRect fills it with the on-screen part
            // of the view and returns false when none of the view is visible.
            val drawingRect = Rect()

            // 针对全局可见的情况检查完全可见
            if (itemView.getGlobalVisibleRect(drawingRect)) {
                // 检查宽、高是否与 Global 可见矩形宽、高相等
                val itemWidth = itemView.width
                val itemHeight = itemView.height
                val visibleWidth: Int = drawingRect.right - drawingRect.left
                val visibleHeight: Int = drawingRect.bottom - drawingRect.top

                // A row counts only when nothing is clipped. For example, a 300x200 view whose
                // visible rect is 300x120 is skipped, while one that is 300x200 passes.
                if (itemWidth == visibleWidth && itemHeight == visibleHeight) {
                    // Each matching holder type yields a one-element list of its news. Any other
                    // holder type yields an empty list, so the loop below does nothing.
                    val entityList = when (itemHolder) {
                        is RelatedNewsAdapter.NewsViewHolder -> {
                            listOf(itemHolder.news)
                        }
                        is RelatedAiNewsAdapter.AiNewsViewHolder -> {
                            listOf(itemHolder.news)
                        }
                        else -> {
                            emptyList()
                        }
                    }

                    // 上报曝光
                    for (entity in entityList) {
                        // Null news entries are skipped.
                        if (entity != null) {
                            recyclerView.post {

                            }
                        }
                    }
                }
            }
        }
    }
}
