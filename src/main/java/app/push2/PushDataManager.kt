/*
 * Decides whether to show a cached resident push news item or fetch a new batch from the server,
 * paging through batches with a token held both in memory and in MMKV. pullPushData is the entry
 * point: it compares the time since the last successful fetch with a configured interval plus a
 * random extra, then calls either showPushNews or requestPushData. requestPushData and
 * fetchPushToken both drop blocked news and replace the stored resident news when anything is
 * left. When a batch stores nothing, they call themselves again with the returned token.
 * showPushNews builds a notification from the first cached item, and resetPushState clears the
 * paging and timing state.
 */
package app.push2

import app.api.ImmersiveReadRepository
import app.network.safeApiCall as safeRequest
import app.fcm.FcmNotifyManager
import app.news.listener.NewsAdCallback
import app.push.BitmapFallbackCallback
import app.push.NotificationHelper
import app.push3.PushBitmapCallback
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.network.req.PushReq
import com.telrenia.android.localnews.network.rsp.AppConfig
import com.tencent.mmkv.MMKV
import news.repository.DbNewsRepository
import app.util2.BlockUserHelper
import app.util3.HashUtil
import utils.dpToPx

/**
 * Push 数据预加载管理器
 * 通过 token 分批拉取常驻推送新闻
 */
object PushDataManager {
    /**
     * All loads, clears and saves of resident push news go through this one repository, so the
     * cache that showPushNews reads is the one the request methods refill.
     */
    private val repository = DbNewsRepository.instance

    /** 拉取推送新闻的分页 token */
    private var token = ""
    /** 在配置间隔之上随机附加的拉取间隔（分钟），0 表示尚未生成 */
    private var pullInterval = 0

    /**
     * 重置所有push状态
     * 清理 token、pullInterval、拉取时间戳以及 FCM 推送缓存
     */
    suspend fun resetPushState() {
        // 清理 token
        clearTokens()

        // 清理 pullInterval
        pullInterval = 0

        // 清理时间戳
        try {
            // Each MMKV call has its own try, so a failure on one key does not stop the other key
            // or the FCM cache cleanup below.
            MMKV.l().p(0,"last_resident_push_data_fetch_time")
        } catch (ignored: Exception) {
        }
        try {
            MMKV.l().p(0,"last_normal_push_data_fetch_time")
        } catch (ignored: Exception) {
        }

        FcmNotifyManager.cleanFcmPushCache()
    }

    /**
     * Blanks the token in memory and under both MMKV keys, so the next request starts paging from
     * an empty token.
     */
    fun clearTokens() {
        token = ""
        try {
            MMKV.l().q("key_news_push_token", "")
        } catch (ignored: Exception) {
        }
        try {
            MMKV.l().q("key_resident_push_token", "")
        } catch (ignored: Exception) {
        }
    }

    /**
     * 拉取推送新闻：未到拉取间隔且有缓存时直接展示缓存，否则调用接口拉取
     */
    suspend fun pullPushData(callback: NewsAdCallback?) {
        val cachedNews = repository.loadCachedNewsList()
        cachedNews?.size
        val token = token
        val now = System.currentTimeMillis()
        //距离上次刷新的时间
        val lastPullDuration = now - try {
            // If this read throws, 0 is used, so the duration equals the current epoch time and
            // the cache check below fails, which forces a request.
            MMKV.l().i("last_resident_push_data_fetch_time")
        } catch (ignored: Exception) {
            0L
        }

        // The random extra of 1 to 59 minutes is drawn once and kept until a request stores news
        // or the state is reset.
        if (this.pullInterval == 0) {
            this.pullInterval = (1 until 60).random()
        }
        // A value of -1 marks the shared interval as not yet loaded. A missing or unparsable app
        // config falls back to 60 minutes.
        if (NewsApplication.pushNewsPullInterval == -1) {
            //获取推送新闻拉取间隔
            val adConfig = try {
                HashUtil.getGson().fromJson(
                        try {
                            MMKV.l().j("key_app_config") ?: ""
                        } catch (ignored: Exception) {
                            ""
                        }, AppConfig::class.java
                )
            } catch (ignored: Exception) {
                null
            }
            NewsApplication.pushNewsPullInterval = adConfig?.pushNewsPullInterval ?: 60
        }

        //如果距离上次刷新时间，小于间隔，则走缓存逻辑
        if (lastPullDuration < (NewsApplication.pushNewsPullInterval + pullInterval) * 60 * 1000 && cachedNews != null && cachedNews.isNotEmpty()) {
            // With the default of 60 minutes and an extra of 30, the cache is shown if fewer than
            // 90 * 60 * 1000 = 5,400,000 ms have passed and the cached list is not empty;
            // otherwise a request is made.
            showPushNews(callback)
            return
        }

        val newsPushToken = try {
            MMKV.l().j("key_resident_push_token") ?: ""
        } catch (ignored: Exception) {
            ""
        }

        // The request uses the persisted token rather than the in-memory one, so paging resumes
        // where the stored state left off.
        this.token = newsPushToken
        val pushReq = PushReq(newsPushToken)
        requestPushData(pushReq, callback)
    }

    /**
     * 调用接口拉取推送新闻
     */
    suspend fun requestPushData(pushReq: PushReq, callback: NewsAdCallback?) {
        val requestResult = (ImmersiveReadRepository.safeRequest {
            getResidentPushNews(pushReq)
        })
        val baseResponse = requestResult.data
        // On a failed call or an empty body, the callback's handlePushTask takes over and nothing
        // is stored.
        if (requestResult.error != null || baseResponse == null) {
            callback?.handlePushTask()
            return
        }

        val rsp = baseResponse.data
        if (rsp == null) {
            callback?.handlePushTask()
            return
        }

        var count = 0
        val oldToken = this.token
        val newToken = rsp.token
        // The server token replaces the old one before the list is processed, so the next request
        // continues after this batch even if the batch stored nothing.
        this.token = newToken
        this.pullInterval = 0 // 重置间隔
        try {
            MMKV.l().q("key_resident_push_token", newToken)
        } catch (ignored: Exception) {
        }
        val list = rsp.list
        list?.let {
            // The old resident news is cleared only when at least one unblocked item remains, so
            // an empty or fully blocked batch keeps the current cache. In that case count stays 0;
            // otherwise it is whatever markPushNewsRead returns.
            val filterList = it.filter { !BlockUserHelper.isNewsBlocked(it) }
            if (filterList.isNotEmpty()) {
                //先清理本地常驻推送新闻，再保存新拉取的新闻
                repository.clearResidentNewsPush()
                count = repository.markPushNewsRead(filterList)
            }
            filterList.size
            count
        }

        if (count == 0) {
            //没有新增可展示的新闻，用新的 token 继续拉取
            val nextToken = rsp.token
            if (nextToken.isNotEmpty()) {
                // Because this.token was just set to rsp.token, this puts the returned token on
                // the same PushReq. The recursion goes on until a batch stores news or the token
                // comes back empty.
                val nextToken = token
                pushReq.apply {
                    this.token = nextToken
                }
                requestPushData(pushReq, callback)
            } else {
                callback?.handlePushTask()
            }

        } else {
            // Only a batch that stored news updates the fetch time, which restarts the cache
            // window checked in pullPushData.
            pullInterval = 0
            // 更新时间戳
            val currentTime = System.currentTimeMillis()
            try {
                MMKV.l().p(currentTime,"last_resident_push_data_fetch_time")
            } catch (ignored: Exception) {
            }
            showPushNews(callback)
        }
    }

    /**
     * 请求下一批推送新闻并保存，但不展示
     */
    suspend fun fetchPushToken() {
        // Follows the same flow as requestPushData but has no callback: nothing is shown, and a
        // failure or an empty final token simply ends the call.
        val newsPushToken = try {
            MMKV.l().j("key_resident_push_token") ?: ""
        } catch (ignored: Exception) {
            ""
        }
        this.token = newsPushToken
        val pushReq = PushReq(newsPushToken)
        val requestResult = (ImmersiveReadRepository.safeRequest {
            getResidentPushNews(pushReq)
        })
        val baseResponse = requestResult.data
        if (requestResult.error != null || baseResponse == null) {
            return
        }

        val rsp = baseResponse.data
        if (rsp == null) {
            return
        }

        var count = 0
        val oldToken = this.token
        val newToken = rsp.token
        this.token = newToken
        try {
            MMKV.l().q("key_resident_push_token", newToken)
        } catch (ignored: Exception) {
        }
        val list = rsp.list
        list?.let {
            val filterList = it.filter { !BlockUserHelper.isNewsBlocked(it) }
            if (filterList.isNotEmpty()) {
                //先清理本地常驻推送新闻，再保存新拉取的新闻
                repository.clearResidentNewsPush()
                count = repository.markPushNewsRead(filterList)
            }
            filterList.size
            count
        }

        if (count == 0) {
            // An empty token together with nothing stored ends the paging without recording a
            // fetch time.
            if(rsp.token.isNullOrEmpty()){
                //若 count == 0 并且 token 为 null/empty 则标识停止拉取数据
                return
            }
            //没有新增可展示的新闻，用新的 token 继续拉取
            rsp.token
            val nextToken = token
            pushReq.apply {
                this.token = nextToken
            }
            fetchPushToken()
        } else {
            pullInterval = 0
            // 更新时间戳
            val currentTime = System.currentTimeMillis()
            try {
                MMKV.l().p(currentTime,"last_resident_push_data_fetch_time")
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * 展示缓存中的第一条推送新闻
     */
    suspend fun showPushNews(callback: NewsAdCallback?) {
        // Without a callback, nothing is shown and no prefetch happens.
        callback ?: return
        val cachedList = repository.loadCachedNewsList()
        cachedList?.size
        if(cachedList.isNullOrEmpty()){
            //没有缓存的推送新闻，交给回调处理
            callback?.handlePushTask()
            return
        }
        // Only the first cached item is used, and its push records are synced before the
        // notification is built.
        var news = cachedList.firstOrNull() ?: return
        //同步该新闻的推送记录
        repository.syncPushRecords(news.newsId)
        callback.javaClass
        news.newsId
        news.title
        news.pushType
        // The callback's owner must be a PushNotifyTask and its state a PushConfig, otherwise
        // these casts throw ClassCastException.
        val notifyTask = callback.owner as PushNotifyTask
        val pushConfig = callback.state as PushConfig
        val thread = Thread.currentThread().name
        val result = news.isCustomNewsForPush
        news.orgImgUrl
        news.thumbnailUrl
        news.imgUrl
        news.customInfoFromJson?.imgUrl
        // System style requests a square image of 50 dp converted to pixels; other styles use 344
        // by 180.
        val f = if (pushConfig.isSystemStyle) 50.dpToPx().toFloat() else 344f
        val f2 = if (pushConfig.isSystemStyle) 50.dpToPx().toFloat() else 180f
        // Custom news prefer the custom info's image URL and otherwise use orgImgUrl.
        // BitmapFallbackCallback gets a second URL chosen the same way but ending in imgUrl, the
        // same size, and the PushBitmapCallback for this news item.
        NotificationHelper.loadImage(
                f, f2,
                if (news.isCustomNewsForPush) news.customInfoFromJson?.imgUrl
                        ?: news.orgImgUrl else news.orgImgUrl,
                BitmapFallbackCallback(
                        PushBitmapCallback(news, pushConfig, notifyTask, 0),
                        if (news.isCustomNewsForPush) news.customInfoFromJson?.imgUrl
                                ?: news.imgUrl else news.imgUrl,
                        f, f2
                ) as kotlin.jvm.functions.Function1<android.graphics.Bitmap?, Unit>
        )
        //只剩一条缓存的推送新闻时，预先拉取下一批数据
        if(cachedList.size == 1){
            // When the list held only the item just shown, the next batch is fetched and saved
            // now, so a later call has cache to show.
            fetchPushToken()
        }
    }
}
