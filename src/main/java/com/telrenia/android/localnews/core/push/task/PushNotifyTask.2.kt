package com.telrenia.android.localnews.core.push.task

import app.mmkv.NewsCategoryRepository
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.tencent.mmkv.MMKV
import localpush.LocalPushTask
import app.push2.PushDataManager
import news.repository.DbNewsRepository
import app.util2.DateUtils
import app.util2.MmkvHelper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

object PushNotifyTask {

    var dailyPaperEnabled: Boolean = false
    var earthquakeEnabled: Boolean = false

    var dailyPaperBusy: Boolean = false
    /**
     * The queue is bounded at 100. Once it is full, offer returns false and put blocks.
     */
    val pendingIds = LinkedBlockingQueue<Int>(100)
    val counter = AtomicInteger(0)

    /**
     * The MMKV writes below run even when the news list does not parse. In that case the raw JSON,
     * an empty id array and the from-FCM flag are still stored.
     */
    fun buildNewsFromPush(push: FcmPush): ArrayList<News> {
        val newsList = ArrayList<News>()
        val newsIds = ArrayList<Long>()
        push.getNewsListFromJson()?.let {
            it.forEach { pushNews ->
                newsList += News().apply {
                    newsId = pushNews.newsId.toLong()
                    pushNewsType = pushNews.newsType
                    pushId = push.pushId
                    noticeType = push.noticeType
                    pushGroup = pushNews.group
                    resId = pushNews.resId
                    title = pushNews.title
                    orgImgUrl = pushNews.orgImgUrl
                    imgUrl = pushNews.imgUrl
                    // The thumbnail reuses imgUrl; pushNews has no separate thumbnail field here.
                    thumbnailUrl = pushNews.imgUrl
                    jumpPape = push.jumpPape
                    dataId = push.dataId
                    dayTime = push.dayTime
                    mediaIconUrl = pushNews.mediaIcon
                }
                // newsIds stays in the same order as newsList, and both are built from the same
                // parsed entries.
                newsIds.add(pushNews.newsId.toLong())
            }
        }
        MmkvHelper.putString("morning_night_news_json", push.newsList)
        MmkvHelper.putArray("morning_night_news", newsIds)
        MmkvHelper.putBoolean("morning_night_news_from_fcm", true)
        return newsList
    }

    /**
     * Only the comment_user_id, black_type and black_end_time reads are wrapped in try, so a bad
     * value there falls back to 0. The other numeric reads throw on a non-numeric string;
     * comment_count, news_type, day_time, media_id and from_user_id only guard against empty
     * strings. comment_id and reply_id do not guard against empty strings either.
     */
    fun parseFcmPush(data: MutableMap<String, String>): FcmPush {
        val type = data["type"] ?: ""
        val commentId = data["comment_id"]?.toLong() ?: 0L
        val replyId = data["reply_id"]?.toLong() ?: 0L
        var noticeType = data["notice_type"] ?: ""
        var imgUrl = data["imgUrl"] ?: ""
        var title = data["title"] ?: ""
        var content = data["content"] ?: ""

        var objType = data["obj_type"] ?: ""
        var pushGroup = data["push_group"] ?: "0"
        var commentaryCount = data["comment_count"]?.takeIf { it.isNotEmpty() }?.toInt()
            ?: 0
        var commentatorList = data["commentator_list"] ?: ""
        var hotComment = data["hot_comment"] ?: ""
        var newsType = data["news_type"]?.takeIf { it.isNotEmpty() }?.toInt()
            ?: 0
        var pushConfigJson = data["push_conf"] ?: ""
        // Without a push_id, the current time in milliseconds becomes the id.
        var pushId = data["push_id"] ?: System.currentTimeMillis().toString()
        var resId = data["res_id"]?.takeIf { it.isNotEmpty() }?.toString() ?: "0"

        // fall back to news_id when jump_param1 is missing or empty
        var jumpParam = data["jump_param1"] ?: ""
        if (jumpParam.isEmpty()) {
            jumpParam = data["news_id"] ?: ""
        }
        var jumpPage = data["jump_page"] ?: ""
        var serverPushTimestamp = data["server_push_timestamp"]
        var dayTime = data["day_time"]?.takeIf { it.isNotEmpty() }?.toLong()?:0L
        var newsList = data["news_list"] ?: ""
        var isShortVideo = data["is_short_video"] ?: "0"
        var mediaId: Int = data["media_id"]?.takeIf { it.isNotEmpty() }?.toInt()?:0
        var fromUserId: Long = data["from_user_id"]?.takeIf { it.isNotEmpty() }?.toLong()?:0L
        var newsEvent = data["news_event"] ?: ""//事件id
        var recommendType = data["recommend_type"] ?: "0"
        var stateName = data["state_name"] ?: ""
        var cityName = data["city_name"] ?: ""
        var iso = data["iso"] ?: ""
        var mediaName = data["media_name"] ?: ""
        var mediaIcon = data["media_icon"] ?: ""
        var likeCount = data["like_count"] ?: "0"
        var readCount = data["read_count"] ?: "0"
        var userContent = data["user_content"] ?: ""
        var electionContent = data["election_content"] ?: ""
        var crimeMapReport = data["crime_map_report"] ?: ""
        // An absent or empty server timestamp falls back to the local receive time.
        var serverPushTime = (
            if (serverPushTimestamp.isNullOrEmpty()) System.currentTimeMillis() else serverPushTimestamp.toLong()
            )

        var dataId = data["data_id"] ?: ""
        var approxTraffic = data["approx_traffic"] ?: ""
        var tsfImgUrl = data["tsf_img_url"] ?: ""
        var googleTrendList = data["google_trend_list"] ?: ""
        var commentUserId = 0L
        try {
            commentUserId = (data["comment_user_id"]?:"0").toLong()
        }catch (e: Throwable){
            e.printStackTrace()
        }
        var commentUserName = data["comment_user_name"] ?: ""
        var commentContent = data["comment_content"] ?: ""
        var fromUserName = data["from_user_name"] ?: ""
        var fromUserPhoto = data["from_user_photo"] ?: ""
        var blackType = 0
        try {
            blackType = (data["black_type"]?:"0").toInt()
        }catch (e: Throwable){
            e.printStackTrace()
        }
        var blackEndTime = 0L
        try {
            blackEndTime = (data["black_end_time"]?:"0").toLong()
        }catch (e: Throwable){
            e.printStackTrace()
        }
        var safetyWarningMsg = data["safety_warning_msg"] ?: ""
        var lotteryList = data["lottery_list"] ?: ""
        var earthquakeData = data["earthquake_info"] ?: ""
        var mixNewsId = data["mix_news_list"] ?: ""
        // The arguments are positional, so this order must match the FcmPush constructor parameter
        // for parameter. Several neighbouring values share a type and would not fail to compile if
        // swapped.
        return FcmPush(
            noticeType,
            jumpPage,
            jumpParam,
            title,
            content,
            imgUrl,
            commentaryCount,
            newsType,
            objType,
            pushGroup,
            pushId,
            pushConfigJson,
            commentatorList,
            hotComment,
            resId,
            serverPushTime,
            dayTime,
            newsList,
            isShortVideo,
            mediaId,
            fromUserId,
            newsEvent,
            recommendType,
            stateName,
            cityName,
            iso,
            mediaName,
            likeCount,
            readCount,
            userContent,
            electionContent,
            crimeMapReport,
            dataId,
            approxTraffic,
            tsfImgUrl,
            googleTrendList,
            safetyWarningMsg,
            lotteryList,
            earthquakeData,
            commentUserId,
            commentUserName,
            commentContent,
            type,
            commentId,
            replyId,
            fromUserName,
            fromUserPhoto,
            blackType,
            blackEndTime,
            mediaIcon,
            mixNewsId
        )
    }

    var cancelled: Boolean = false

    var cancelled2: Boolean = false

    var failed: Boolean = false

    val pushStore = NewsCategoryRepository()

    val pushSettings = DbNewsRepository

    var deepLinkPushSent = false

    val channel = PushDataManager

    val pushHelper = LocalPushTask()

    var busy: Boolean = false


    /**
     * Returns true when less than showExpire minutes have passed since the last push was shown for
     * the configured screen status. Without a push config the status is taken as 0 and the
     * any-status time is used.
     */
    fun isWithinShowInterval(pushNews: FcmPush): Boolean {
        val screenStatus: Int = pushNews.getPushConfigFromJson()?.screenStatus ?: 0
        var lastDisplayTime: Long = 0
        // Statuses other than 0, 1, 2 and 6 read no key here, so lastDisplayTime stays 0 and diff
        // is the whole current epoch time.
        when (screenStatus) {
            0 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ANY_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            1 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_LOCK_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            2 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_UNLOCK_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            6 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ACTION_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
        // showExpire is in minutes; for example 30 gives 30 * 60 * 1000 = 1,800,000 ms.
        val showExpire = pushNews.showExpire * 60 * 1000
        val currentDisplayTime = System.currentTimeMillis()
        val pushType = pushNews.noticeType
        var isWithinInterval = false

        DateUtils.formatDateTime(lastDisplayTime)
        DateUtils.formatDateTime(currentDisplayTime)

        val diff = currentDisplayTime - lastDisplayTime
        // The comparison is strict, so a diff exactly equal to showExpire counts as outside the
        // interval. A missing MMKV key decodes as 0, which also lands outside for any practical
        // expiry.
        if (diff < showExpire) {
            isWithinInterval = true
        }

        return isWithinInterval
    }

    /**
     * Same check as isWithinShowInterval, but any status other than 1, 2 or 6 falls back to the
     * any-status time instead of leaving it at 0.
     */
    fun isConfigWithinInterval(config : PushConfig):Boolean{
        val screenStatus: Int = config.screenStatus
        var lastDisplayTime: Long = 0
        when (screenStatus) {
            1 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_LOCK_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            2 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_UNLOCK_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            6 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ACTION_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            else -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ANY_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
        val showExpire = config.showExpire * 60 * 1000
        val currentDisplayTime = System.currentTimeMillis()
        val pushType = config.pushType
        val screenStatus1 = config.screenStatus
        var isWithinInterval = false

        DateUtils.formatDateTime(lastDisplayTime)
        DateUtils.formatDateTime(currentDisplayTime)

        val diff = currentDisplayTime - lastDisplayTime
        if (diff < showExpire) {
            isWithinInterval = true
        }

        return isWithinInterval
    }

    fun showPush2(fcmPush: FcmPush) {

    }
}
