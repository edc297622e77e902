/*
 * Shows videos for a search key passed in the intent. Rows come both from the local database and
 * from the view model's network search. initView reads the token, the key and the news id, and
 * hands the token to the view model before any search runs. The network search runs only when a
 * token exists or no news id was given. Its results arrive through the observer set up in
 * initData. Cached rows are filtered for blocked users before they reach the pager, and the pager
 * then opens at the saved news id.
 */
package com.telrenia.android.localnews.ui.video

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.search.SearchViewModel
import app.util2.BlockUserHelper
import app.video.VideoItem
import app.video.VideoType
import app.callbacks2.ActionCallback2
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoSearchDetailFragment : BaseVideoFragment() {
    private val viewModel: SearchViewModel by viewModels()
    private var searchKey = ""

    override fun initView() {
        pendingTag = activity?.intent?.getStringExtra("intent_token")?:""
        searchKey = activity?.intent?.getStringExtra("intent_search_key")?: ""
        // Set before super.initView, so the view model already has the token when loading starts.
        viewModel.videoToken = pendingTag
        savedNewsId = activity?.intent?.getLongExtra("intent_news_id", 0)?:0
        super.initView()
    }

    override fun initData() {
        super.initData()
        // The search's list rows go to the pager as videos and end the refresh (merged case
        // ActionCallback2 12).
        viewModel.videoResults.observe(this){
            ActionCallback2(this, 12).invoke(it)
        }
    }

    override fun loadNetworkData() {
        // With a news id but no token, only the cached search fills the pager.
        if (pendingTag.isNotEmpty() || savedNewsId == 0L) {
            viewModel.getSearchVideo(searchKey, false)
        }
    }

    override fun loadCachedData() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Blocked rows are dropped before indexing, so the index found below matches positions
            // in the list given to the pager.
            newsRepository.db.newsDao().searchNewsByKey(searchKey).filter { !BlockUserHelper.isNewsBlocked(it) }.apply {
                val list = mutableListOf<VideoItem>()
                // Stays 0 when the saved id is absent. For example, filtered ids [3, 8] with a
                // saved id of 8 give index 1.
                var index = 0
                forEachIndexed { i, news ->
                    if (news.newsId == savedNewsId) {
                        index = i
                    }
                    list.add(VideoItem(news, if (news.videoId.contains("www.youtube")) {
                        VideoType.WEBVIEW
                    } else {
                        VideoType.EXOPLAYER
                    }))
                }

                // Switches back to the main thread, because the adapter and pager must be updated
                // there.
                withContext(Dispatchers.Main) {
                    setVideoList(list)
                    binding?.apply {
                        viewPager.setCurrentItem(index, false)
                        refreshLayout.isRefreshing = false
                    }
                }
            }
        }
    }

    /**
     * Ads appear only when the screen was opened with neither a token nor a news id.
     */
    override fun isAdEnabled(): Boolean = pendingTag.isEmpty() && savedNewsId == 0L
}
