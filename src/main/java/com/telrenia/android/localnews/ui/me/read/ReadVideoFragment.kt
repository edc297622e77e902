/*
 * Shows the user's read video news in a list fed by a view model shared with the host activity,
 * with a normal mode and a selection mode. onPrepare and loadData ask the view model for the list.
 * The observer registered in initAdapter passes each result to receiveVideoNews, which converts it
 * off the main thread and then fills the adapter or shows an error or loading view. setReadMode
 * clears selections and switches pull-to-refresh, and getSelectedNewsIds collects what is ticked.
 */
package com.telrenia.android.localnews.ui.me.read

import android.content.Intent
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import com.telrenia.android.localnews.ui.video.VideoReadDetailFragment
import app.ads.support.AdHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import news.list.ReadMode
import kj.ReadNewsViewModel

class ReadVideoFragment : NewsVideoListFragment() {
    val viewModel: ReadNewsViewModel by activityViewModels()

    private val selectedNewsIds = arrayListOf<Long>()

    // Another JVM name for the setter: setReadMode(ReadMode) is the mode switch below.
    @set:JvmName("assignReadMode")
    var readMode: ReadMode = ReadMode.NORMAL_MODE

    override fun initAdapter() {
        viewModel.unVideoReadResult.observe(this) {
        }
        viewModel.readVideoNews.observe(this) { list ->
            lifecycleScope.launch {
                receiveVideoNews(list)
            }
        }
    }

    suspend fun receiveVideoNews(list: List<News>?) {
        // The conversion runs on Dispatchers.IO, and the lines after it run back on
        // lifecycleScope's main dispatcher.
        val ret = withContext(Dispatchers.IO) {
            list!!.map { NewsModel.CommonNewsItem(it) }
        }

        // The refresh state is read before it is cleared, so only a pull-to-refresh result scrolls
        // back to the top.
        val isRefresh = binding?.refreshLayout?.isRefreshing ?: false
        binding?.refreshLayout?.isRefreshing = false

        if (!list.isNullOrEmpty()) {
            showContent()
            adapter.setData(ret)
            if (isRefresh) {
                try {
                    binding?.list?.scrollToPosition(0)
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }
        } else {
            // An empty or null list shows the error view when offline; otherwise the loading view
            // gets loadData to request the list again.
            if (!AdHelper.isNetworkAvailable(requireContext())) {
                showErrorView()
            } else {
                showLoading {
                    loadData()
                }
            }
        }
    }

    override fun refreshData() {
    }

    override fun loadData() {
        viewModel.getReadVideoNewList()
    }

    override fun onPrepare() {
        viewModel.getReadVideoNewList()
    }

    override fun initView() {
        // A missing argument falls back to NORMAL_MODE, but a stored string that is not a ReadMode
        // name makes valueOf throw.
        readMode = ReadMode.valueOf(
            arguments?.getString(
                "arg_mode", ReadMode.NORMAL_MODE.name
            ) ?: ReadMode.NORMAL_MODE.name
        )
        adapter.mode = readMode

        super.initView()

        // Pull-to-refresh is only available in NORMAL_MODE.
        binding?.refreshLayout?.isEnabled = readMode == ReadMode.NORMAL_MODE
    }

    /**
     * Only the adapter's mode changes here; the readMode property keeps the value set in initView.
     */
    fun setReadMode(readModeEnum: ReadMode) {
        selectedNewsIds.clear()

        // toMutableList copies only the list, so clearing select changes the adapter's own items
        // before the full redraw.
        adapter.items.toMutableList().map {
            if (it is NewsModel.CommonNewsItem) {
                it.select = false
            }
        }

        binding?.refreshLayout?.run { isEnabled = readModeEnum == ReadMode.NORMAL_MODE }

        adapter.mode = readModeEnum
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds a new list on each call, in adapter order; it is empty when nothing is selected.
     */
    fun getSelectedNewsIds(): ArrayList<Long> {
        val selectedNewsIds = arrayListOf<Long>()

        adapter.items.toMutableList().filterIsInstance<NewsModel.CommonNewsItem>()
            .map {
                if (it.select) {
                    selectedNewsIds.add(it.news.newsId)
                }
            }
        return selectedNewsIds
    }

    override fun onItemClick(news: News?) {
        // Only a PostQuoteActivity host that is not finishing or destroyed receives the item;
        // other hosts ignore the click.
        when (val activity = activity) {
            is PostQuoteActivity -> {
                if (activity.isFinishing || activity.isDestroyed) return
                activity.selectNewsOrVideo(news, true)
            }
        }
    }

    override fun onVideoClick(news: News) {
        val context = requireActivity()
        val intent = Intent(context, VideoDetailActivity::class.java)
        // VideoDetailActivity receives the news id and the class name of the detail fragment to
        // show.
        intent.putExtra("intent_news_id", news.newsId)
        intent.putExtra("intent_detail_fragment", VideoReadDetailFragment::class.java.name)
        context.startActivity(intent)
    }
}
