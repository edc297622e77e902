/*
 * Fetches short videos and stores them in shortsVideoItem for the feed.
 */
package app.news.home

/**
 * 加载本地新闻流中展示的短视频条目
 */
suspend fun NewsViewModel.asyncVideoCoroutine() {
        shortsVideoItem = getShortsVideos()
    }
