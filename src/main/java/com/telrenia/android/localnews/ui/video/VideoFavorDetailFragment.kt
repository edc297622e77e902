package com.telrenia.android.localnews.ui.video

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.favor.FavorNewsViewModel
import app.ui.binding.HomeVideoBinding
import app.video.VideoItem
import app.video.VideoType
import app.callbacks2.ActionHandler
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoFavorDetailFragment : BaseVideoFragment() {
    private val viewModel: FavorNewsViewModel by viewModels()

    override fun initView() {
        // Missing extras leave an empty tag and id 0, which the checks below treat as "not given".
        pendingTag = activity?.intent?.getStringExtra("intent_token") ?: ""
        // The passed token is where the favourites' paging goes on from (NewsFeedViewModel.cursor).
        viewModel.cursor = pendingTag
        savedNewsId = activity?.intent?.getLongExtra(
            "intent_news_id", 0
        ) ?: 0L
        super.initView()
    }

    override fun initData() {
        super.initData()

        // The favourite list rows go to the pager as videos and end the refresh (merged case
        // app.callbacks2.ActionHandler 10).
        viewModel.news.observe(this) { ActionHandler(this, 10)(it) }
    }

    /**
     * Ads show only when the screen was opened with neither a token nor a news id.
     */
    override fun isAdEnabled() =
        !(pendingTag.isNotEmpty() || savedNewsId != 0L)

    override fun loadCachedData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val newsList = newsDb.favorNewsDao().queryFavor(1)
            val videoList = ArrayList<VideoItem>()
            var position = 0
            newsList.forEachIndexed { index, news ->
                // Start at the news the screen was opened for
                if (news.newsId == savedNewsId) {
                    // Stays 0 if the news is not found; with duplicate ids the last match wins.
                    position = index
                }
                // YouTube videos play in a WebView, the rest in ExoPlayer
                if (news.videoId.contains("www.youtube")) {
                    videoList.add(VideoItem(news, VideoType.WEBVIEW))
                } else {
                    videoList.add(VideoItem(news, VideoType.EXOPLAYER))
                }
            }
            withContext(Dispatchers.Main) {
                setVideoList(videoList)
                (binding as HomeVideoBinding?)?.run {
                    viewPager.setCurrentItem(position, false)
                    refreshLayout.isRefreshing = false
                }
            }
        }
    }

    override fun loadNetworkData() {
        // Opened for one saved news without a token, the list comes only from local favorites.
        if (pendingTag.isEmpty() && savedNewsId != 0L) return
        viewModel.loadNewsFeed(1)
    }
}
