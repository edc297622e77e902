/*
 * Shows a video news list for a media home screen, backed by MediaHomeViewModel. The base
 * fragment's hooks start loads through loadNewsFeed with a fixed offset and count. The observer
 * set up in initAdapter passes each emitted list to the adapter and ends the refresh state.
 * Tapping an item opens VideoDetailActivity, passing the news id, the media id, the view model's
 * current token and the detail fragment's class name.
 */
package com.telrenia.android.localnews.ui.news.media

import android.content.Intent
import androidx.fragment.app.viewModels
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import com.telrenia.android.localnews.ui.video.VideoMediaHomeDetailFragment
import app.media.MediaHomeViewModel
import app.ui.binding.FragmentNewsListBinding

class MediaVideoFragment : NewsVideoListFragment() {

    private val loadOffset: Int by lazy { 1 }

    private val loadCount: Int by lazy { 10 }

    private val viewModel: MediaHomeViewModel by viewModels()

    override fun initAdapter() {
        viewModel.newsList.observe(this) {
            // The first flag is true only when the list holds exactly loadOffset plus loadCount
            // items, 1 + 10 = 11. The second flag is the negation of hasMore.
            binding?.resetMoreState(it.size == loadOffset + loadCount, !viewModel.hasMore)
            adapter.setData(it)
        }
    }

    override fun loadData() {
        viewModel.loadNewsFeed(
            loadOffset, loadCount, 1
        )
    }

    override fun refreshData() {
        viewModel.loadNewsFeed(loadOffset, loadCount, 1)
    }

    override fun onPrepare() {
        // The reset runs before the fetch, so the load starts after the view model's state has
        // been reset.
        viewModel.reset()
        viewModel.loadNewsFeed(loadOffset, loadCount, 1)
    }

    override fun onVideoClick(news: News) {
        // Nothing is launched while binding is null, because the context comes from its root view.
        binding?.let {
            val context = it.rootView.context
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("intent_news_id", news.newsId)
            intent.putExtra("intent_token", viewModel.nextToken)
            intent.putExtra("intent_media_id", news.mediaId)
            intent.putExtra("intent_detail_fragment", VideoMediaHomeDetailFragment::class.java.name)
            context.startActivity(intent)
        }
    }
}

/**
 * Ends a load of the video grid: stops the refresh spinner that NewsVideoListFragment.initView
 * starts. GUESS: the tree holds no definition; this grid has no load-more footer for the two
 * flags (a full first page, no more pages) to drive.
 */
@Suppress("UNUSED_PARAMETER")
private fun FragmentNewsListBinding.resetMoreState(fullPage: Boolean, noMore: Boolean) {
    swipeRefresh.isRefreshing = false
}
