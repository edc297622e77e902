/*
 * Tracks which cards in a nested horizontal-style news list are fully shown. A scroll listener
 * added in init runs sendVisibleExposures each time scrolling settles. That method walks the
 * visible adapter positions and keeps only fully visible rows whose holder is a NewsCardHolder2
 * with a non-null news. It posts work to the list for each such item.
 */
package app.newsfeed.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShortsVideoItemBinding
import app.util2.isViewFullyVisible
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News
import app.news.view.ClickEventType

class NewsListHolder(
    val context: Context,
    val binding: ShortsVideoItemBinding,
    val onFailLoadImage: ClickCallback<View, Any, ClickEventType, Unit>,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>,
    val from: String
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.videoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Checks only run after the list comes to rest, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendVisibleExposures()
                }
            }
        })
    }
    fun sendVisibleExposures() {
        val layoutManager = binding.videoList.layoutManager
        // Any other layout manager makes the method do nothing.
        if (layoutManager is LinearLayoutManager) {
            // With no visible items both ends are NO_POSITION (-1), so the loop runs once for -1,
            // finds no view and exits.
            val start = layoutManager.findFirstVisibleItemPosition()
            val end=layoutManager.findLastVisibleItemPosition()
            for (i in start..end) {
                layoutManager.findViewByPosition(i)?.let { view ->
                    val viewHolder = binding.videoList.findViewHolderForAdapterPosition(i)
                    // Partly clipped rows are skipped, as are positions whose view has no bound
                    // holder.
                    if(viewHolder!=null&&isViewFullyVisible(view)){
                        // Only NewsCardHolder2 rows carry news here. Any other holder gives an
                        // empty list.
                        val news: List<News?> = if(viewHolder is NewsCardHolder2){
                            listOf(viewHolder.news)
                        }else{
                            listOf()
                        }
                        news.forEach {
                            it?.let {
                                binding.videoList.post {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
