/*
 * Bundles a news list with a load key and two no-network flags, all of them mutable.
 */
package com.telrenia.android.localnews.model

data class NewsLiveData(
        var news: List<NewsModel>,
        var loadKey: Int,
        var noNetWork: Boolean = false,
        var notifyNoNetwork: Boolean = false)
