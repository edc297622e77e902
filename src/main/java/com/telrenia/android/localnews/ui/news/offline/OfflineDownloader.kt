package com.telrenia.android.localnews.ui.news.offline

import app.api.ApiClient
import com.telrenia.android.localnews.core.eventbus.OfflineEvent
import com.telrenia.android.localnews.model.OfflineNews
import com.telrenia.android.localnews.network.req.NewestReq
import com.tencent.mmkv.MMKV
import eventbus.EventBusProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import news.repository.DbNewsRepository
import kotlin.coroutines.CoroutineContext

/** The offline news download, under the name the settings screen calls it by. */
typealias Offline = OfflineDownloader

/**
 * The offline news download that both offline screens start; [isDownloading] tells the list
 * screen to show its progress panel.
 */
object OfflineDownloader {

    var isDownloading: Boolean = false

    /**
     * Fetches the newest news, as many as the settings screen's count (count_download_key, 60 when
     * unset), saves each into the news table and their rows into offline_news, and reports the
     * progress as OfflineEvents on [context]: start, one per saved news, end; no data, or failure.
     */
    // GUESS: the tree holds no body for this; only its call sites (both offline screens)
    suspend fun download(context: CoroutineContext) {
        if (isDownloading) return
        isDownloading = true
        try {
            val count = try {
                MMKV.defaultMMKV().decodeInt("count_download_key", 60)
            } catch (e: Exception) {
                60
            }
            val news = withContext(Dispatchers.IO) {
                ApiClient.api.getNewestNews(NewestReq(1, count, 0, System.currentTimeMillis())).first()
            }.data?.list.orEmpty()
            if (news.isEmpty()) {
                post(context, OfflineEvent(OfflineEvent.DOWNLOAD_STATE_NO_DATA, 0, 0))
                return
            }
            post(context, OfflineEvent(OfflineEvent.DOWNLOAD_STATE_START, 0, news.size))
            news.forEachIndexed { index, item ->
                withContext(Dispatchers.IO) { DbNewsRepository.db.newsDao().insertOrUpdate(item) }
                post(context, OfflineEvent(OfflineEvent.DOWNLOAD_STATE_DOWN, index + 1, news.size))
            }
            withContext(Dispatchers.IO) {
                DbNewsRepository.db.offlineNewsDao().insertOfflineNews(news.map { OfflineNews(it.newsId) })
            }
            post(context, OfflineEvent(OfflineEvent.DOWNLOAD_STATE_END, news.size, news.size))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            post(context, OfflineEvent(OfflineEvent.DOWNLOAD_STATE_FAIL, 0, 0))
        } finally {
            isDownloading = false
        }
    }

    private suspend fun post(context: CoroutineContext, event: OfflineEvent) = withContext(context) {
        EventBusProvider.getEventBus()?.postEvent(false, OfflineEvent::class.java.name, event)
    }
}
