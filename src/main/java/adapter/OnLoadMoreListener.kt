package adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a downward scroll brings the last item within threshold items of
 * the end. isLoading holds further requests back until the page has arrived; clear() lets the
 * next scroll ask again after a refresh.
 */
abstract class OnLoadMoreListener(private val threshold: Int) : RecyclerView.OnScrollListener() {
    var isLoading = false

    abstract fun onLoadMore()

    fun clear() {
        isLoading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || isLoading) {
            return
        }
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val total = layoutManager.itemCount
        if (total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1 - threshold) {
            isLoading = true
            onLoadMore()
        }
    }
}
