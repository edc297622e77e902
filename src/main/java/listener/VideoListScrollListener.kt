package listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment

/**
 * The video grid's paging (NewsVideoListFragment.scrollListener): a downward scroll that shows the
 * last cell asks the fragment for its next page (loadData, the subclasses' paging load), once for
 * each list length, so a page that arrives lets the next end ask again.
 * GUESS: the tree holds no body; written from its name, its one caller and the subclasses' loadData.
 */
class VideoListScrollListener(private val fragment: NewsVideoListFragment) : RecyclerView.OnScrollListener() {
    private var requestedCount = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val total = layoutManager.itemCount
        if (total > 0 && total != requestedCount && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            requestedCount = total
            fragment.loadData()
        }
    }
}
