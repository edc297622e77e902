/*
 * Shows one media source's stored news as a swipeable video pager, taking its start values from
 * the hosting activity's intent. initView stores the token, media id and news id before the base
 * setup runs. loadCachedData reads rows off the main thread, wraps each one as a WebView or
 * ExoPlayer item, then hands the list to the pager on the main thread and jumps to the saved news.
 * initData listens for the view model's rows, and loadNetworkData asks for the feed unless only a
 * news id was passed.
 */
package com.telrenia.android.localnews.ui.video

import app.callbacks2.UiEventHandler
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.media.MediaHomeViewModel
import app.ui.binding.HomeVideoBinding
import app.video.VideoItem
import app.video.VideoType
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoMediaHomeDetailFragment : BaseVideoFragment() {

    private var mediaId = 0
    private val viewModel: MediaHomeViewModel by viewModels()

    override fun isAdEnabled(): Boolean {
        // Ads show only when the intent carried neither a token nor a news id; missing extras fall
        // back to "" and 0 in initView.
        return pendingTag.isEmpty() && savedNewsId == 0L
    }

    override fun initView() {
        pendingTag = activity?.intent?.getStringExtra("intent_token") ?: ""
        viewModel.setCursor(pendingTag)
        mediaId = activity?.intent?.getIntExtra("intent_media_id", 0) ?: 0
        savedNewsId = activity?.intent?.getLongExtra("intent_news_id", 0) ?: 0
        // The extras are read before super.initView() so the fields already hold them when the
        // base setup runs.
        super.initView()
    }

    override fun loadCachedData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val newsList = newsDb.newsPagingDao().countRange(mediaId, 1)

            var defIndex = 0
            val list = ArrayList<VideoItem>()
            newsList.apply {
                forEachIndexed { index, news ->
                    if (news.newsId == savedNewsId) {
                        defIndex = index
                    }
                    list.add(
                        if (news.videoId.contains("www.youtube")) VideoItem(
                            news,
                            VideoType.WEBVIEW
                        ) else VideoItem(news, VideoType.EXOPLAYER)
                    )
                }
            }
            // The pager and refresh layout are views, so they are updated on the main thread.
            withContext(Dispatchers.Main) {
                setVideoList(list)

                (binding as HomeVideoBinding?)?.let {
                    // Passing false jumps straight to the page with no scroll animation.
                    it.viewPager.setCurrentItem(defIndex, false)
                    it.refreshLayout.isRefreshing = false
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // The media's list rows go to the pager as videos and end the refresh (merged case
        // app.callbacks2.UiEventHandler 8).
        viewModel.newsList.observe(this) { UiEventHandler(this, 8)(it) }
    }

    override fun loadNetworkData() {
        // With no token but a saved news id, the cached rows are all that is shown; otherwise the
        // feed for mediaId is requested with mediaType 1.
        if (pendingTag.isEmpty() && savedNewsId != 0L) {
        } else {
            viewModel.loadNewsFeed(mediaId, mediaType = 1)
        }
    }
}
