/*
 * Fills a video pager from locally cached news and opens it at the item whose news id arrived with
 * the intent. initView copies the intent extras into the base fragment's fields before the base
 * setup runs. Network loading does nothing here, so loadCachedData alone fills the pager, and ads
 * are turned off.
 */
package com.telrenia.android.localnews.ui.video

import androidx.lifecycle.lifecycleScope
import app.video.VideoItem
import app.video.VideoType
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoReadDetailFragment: BaseVideoFragment() {

    override fun initView() {
        pendingTag = activity?.intent?.getStringExtra("intent_token")?:""
        isFirstLoad = false
        binding?.refreshLayout?.isEnabled = false
        // A missing extra gives 0, which makes loadCachedData return without loading anything.
        savedNewsId = activity?.intent?.getLongExtra("intent_news_id", 0) ?:0
        // Called last, so the fields set above are already in place when the base setup runs.
        super.initView()
    }

    override fun loadNetworkData() { }

    override fun loadCachedData() {
        if (savedNewsId == 0L){
            return
        }
        lifecycleScope.launch {
            // Stays 0 when no row matches. If several rows match, the last one wins. For example,
            // ids [5, 9, 7] with a saved id of 9 give index 1.
            var index = 0
            val videoList = withContext(Dispatchers.IO) {
                newsRepository.loadVideoList()?.mapIndexed { i, news ->
                    if (news.newsId == savedNewsId) index = i
                    VideoItem(news, if (news.videoId.contains("www.youtube")) {
                        VideoType.WEBVIEW
                    } else {
                        VideoType.EXOPLAYER
                    })
                } ?: emptyList()
            }
            setVideoList(videoList)
            binding?.apply {
                refreshLayout.isRefreshing = false
                // Passing false jumps straight to the saved item without scroll animation.
                viewPager.setCurrentItem(index, false)
            }
        }
    }

    override fun isAdEnabled(): Boolean = false

}
