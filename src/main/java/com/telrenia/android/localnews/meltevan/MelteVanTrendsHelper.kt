package com.telrenia.android.localnews.meltevan

import app.follow.NewsHotKeyRepository
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo

/**
 * The trends widget's data for its add-tip preview (AddTrendsWidgetTipDialog). The widget itself
 * shows the first trending keyword (BigGoogleTrendsLayoutCoroutine:
 * NewsHotKeyRepository.loadSearchWords(false).firstOrNull()); the preview is read on the main
 * thread, so it takes the first of the keywords already kept, null while none has loaded.
 */
object MelteVanTrendsHelper {
    fun loadTrendsData(): DailyTrendingNewsInfo? =
        synchronized(NewsHotKeyRepository) { NewsHotKeyRepository.hotKeys.firstOrNull() }
}
