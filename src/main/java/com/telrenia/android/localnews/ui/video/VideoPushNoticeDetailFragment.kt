/*
 * Shows stored push-notice news as a video pager opened on the news named in the intent. initView
 * reads the token and news id before the base setup. loadCachedData reads rows tagged
 * "resident_push" on the IO dispatcher, drops blocked news, wraps each row as a WebView or
 * ExoPlayer item, and then, back on the main thread, sets the list, stops the refresh spinner and
 * selects the saved page. loadNetworkData does nothing, so these stored rows are the screen's only
 * source.
 */
package com.telrenia.android.localnews.ui.video

import androidx.lifecycle.lifecycleScope
import app.ui.binding.HomeVideoBinding
import app.util2.BlockUserHelper
import app.video.VideoItem
import app.video.VideoType
import com.telrenia.android.localnews.db.NewsDao
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoPushNoticeDetailFragment : BaseVideoFragment() {

    override fun initView() {
        pendingTag = activity?.intent?.getStringExtra("intent_token") ?: ""
        savedNewsId = activity?.intent?.getLongExtra("intent_news_id", 0) ?: 0
        super.initView()
    }

    override fun loadCachedData() {
        // Without a news id nothing is loaded and the pager stays empty.
        if (savedNewsId == 0L) {
            return
        }
        // lifecycleScope runs on the main dispatcher, so only the read inside withContext leaves
        // it, and the view updates after it run on the main thread.
        lifecycleScope.launch {
            var defIndex = 0
            val videoList = withContext(Dispatchers.IO) {
                val newsList = newsDb.newsFeedViewModel().setCursor("resident_push")
                val list = ArrayList<VideoItem>()
                // Blocked rows are filtered out before indexing, so defIndex matches pager
                // positions; for rows [A, B blocked, C] with C saved, defIndex is 1, and a blocked
                // saved row leaves it at 0.
                newsList.filter {
                    !BlockUserHelper.isNewsBlocked(it)
                }.apply {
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
                list
            }

            setVideoList(videoList)

            (binding as HomeVideoBinding?)?.let {
                it.refreshLayout.isRefreshing = false
                it.viewPager.setCurrentItem(defIndex, false)
            }
        }
    }

    override fun loadNetworkData() {
    }
}

// The stored push news under the names this screen calls: the same read as the push notice list
// (PushNoticeLoader: newsDao().findByTag("resident_push")).
private fun NewsDb.newsFeedViewModel(): NewsDao = newsDao()

private fun NewsDao.setCursor(table: String) = findByTag(table)
