package commentlist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore when a downward scroll shows the last item of the list, once for each list
 * length (a page that arrives makes the list longer, so the next end asks again). The caller keeps
 * its own guards (RepliesListActivity: hasMore and its one running load); reset() lets a refreshed
 * list ask again at the same length.
 */
class LoadMoreScrollListener(private val onLoadMore: () -> Unit) : RecyclerView.OnScrollListener() {
    private var requestedCount = -1

    fun reset() {
        requestedCount = -1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val total = layoutManager.itemCount
        if (total > 0 && total != requestedCount && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            requestedCount = total
            onLoadMore()
        }
    }
}
