/*
 * Keeps the number of shown notifications under a configured cap, and stores, loads and deletes
 * push records in the local database. trimNotifications reads two caps from the app config kept in
 * MMKV, each only once, into NewsApplication fields. It then cancels either every notification or
 * a single one. The delete and save methods hand their database work to NewsCoroutines.scope and
 * return at once, while the suspend loaders and cleanFcmPushCache run on the caller's coroutine.
 * Each database call catches and prints its own errors, so callers get an empty list or nothing
 * rather than an exception.
 */
package app.fcm

import android.app.NotificationManager
import android.content.Context
import app.json.GsonProvider as GsonUtils
import app.util2.DateUtils
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.network.rsp.AppConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

object FcmNotifyManager {

    /**
     * Opened when the object is first touched, so NewsApplication.instance must already be set by
     * then; every DAO call below goes through this one handle.
     */
    private val db: NewsDb =
        NewsDb.provider.getDatabase(NewsApplication.instance)
    /**
     * The reason code the push-show-fail reports carry (Sum_FcmPush_ShowFail "Code"). GUESS: read in
     * five places and set nowhere in the tree, so it stays 0.
     */
    @JvmField
    var showFailCode = 0

    const val NOTICE_TYPE_1 = 1
    const val NOTICE_TYPE_2 = 2
    const val NOTICE_TYPE_3 = 3
    const val NOTICE_TYPE_4 = 4
    const val NOTICE_TYPE_5 = 5
    const val NOTICE_TYPE_6 = 6
    const val NOTICE_TYPE_7 = 7
    const val NOTICE_TYPE_8 = 8
    const val NOTICE_TYPE_9 = 9
    const val NOTICE_TYPE_10 = 10
    const val NOTICE_TYPE_11 = 11
    const val NOTICE_TYPE_12 = 12
    const val NOTICE_TYPE_13 = 13
    const val NOTICE_TYPE_15 = 15
    const val NOTICE_TYPE_16 = 16
    const val NOTICE_TYPE_17 = 17
    /**
     * Rebuilt on each trimNotifications call from the ids other than 0 and 100011, in
     * PostTimeComparator order; the entry at index 0 is the one cancelled.
     */
    private val notificationIds = ArrayList<Int>()
    private val defaultIds = ArrayList<Int>()


    val noticeType13: Int
        get() {
            return NOTICE_TYPE_13
        }
    val noticeType12: Int
        get() {
            return NOTICE_TYPE_12
        }
    val noticeType16
        get() = NOTICE_TYPE_16

    /**
     * Starts cancelling once the active count reaches the cap. The cap is maxNoticeShowSize from
     * the stored config, or 20 if the config is missing or unreadable, and it is read only while
     * NewsApplication.cachedLanguage is still -1. Example: a cap of 20, with 20 active
     * notifications, 3 of them with id 0, and a second cap of 10: since 3 < 10, only the first
     * other id is cancelled. With 10 notifications of id 0, everything is cancelled, including
     * 100011.
     */
    fun trimNotifications() {
        val activeCount = getNotificationActiveNumber()
        val activeCountIds = getNoticeActiveCount()
        if (NewsApplication.cachedLanguage == -1) {
            val maxCount = try {
                val jsonConfig = MMKV.defaultMMKV().decodeString("key_app_config") ?: ""
                GsonUtils.gson.fromJson(jsonConfig, AppConfig::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            NewsApplication.cachedLanguage =
                (if (maxCount != null) {
                    maxCount.maxNoticeShowSize
                } else {
                    20
                })
        }

        if (activeCountIds >= NewsApplication.cachedLanguage) {
            // remove the age notifications
            val notificationManager =
                NewsApplication.instance.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
            val activeNotifications =
                notificationManager.activeNotifications
            try {
                // Sorting needs at least two entries. A failure in sorting or collecting is only
                // printed, and the cancel step still runs with the ids gathered.
                if (activeNotifications.size > 1) {
                    activeNotifications.sortWith(PostTimeComparator())
                }
                notificationIds.clear()
                defaultIds.clear()
                activeNotifications.forEach {
                    DateUtils.formatDateTime(it.postTime)
                    // Id 0 goes to defaultIds and 100011 goes to neither list, so the one-by-one
                    // cancel below can never pick either of them.
                    if (it.id == 0) {
                        defaultIds.add(it.id)
                    } else {
                        if (it.id == 100011) {
                            // this notification is never cancelled one by one
                        } else {
                            notificationIds.add(it.id)
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            val defaultSize = defaultIds.size
            // The second cap is maxSysNoticeShowSize, 10 by default, and it is cached in
            // NewsApplication.cachedAppVersion in the same way as the first.
            if (NewsApplication.cachedAppVersion == -1) {
                val maxCount = try {
                    val jsonConfig = MMKV.defaultMMKV().decodeString("key_app_config") ?: ""
                    GsonUtils.gson.fromJson(jsonConfig, AppConfig::class.java)
                } catch (e: Exception) {
                    e.toString()
                    null
                }
                NewsApplication.cachedAppVersion =
                    (if (maxCount != null) {
                        maxCount.maxSysNoticeShowSize
                    } else {
                        10
                    })
            }
            // Too many notifications with id 0 clears everything. Otherwise one notification is
            // cancelled per call, and none if every active one has id 0 or 100011.
            if (defaultSize >= NewsApplication.cachedAppVersion) {
                notificationManager.cancelAll()
            } else {
                if (notificationIds.isNotEmpty()) {
                    val removeId = notificationIds.removeAt(0)
                    notificationManager.cancel(removeId)
                }
            }

        }
    }

    private fun getNotificationActiveNumber(): Int {
        val length =
            NewsApplication.instance.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
        return length.activeNotifications.size
    }

    private fun getNoticeActiveCount(): Int {
        val manager =
            NewsApplication.instance.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
        val noticeArray = manager.activeNotifications
        return noticeArray.size
    }

    /**
     * The delete runs later on NewsCoroutines.scope, so a read right after this call may still see
     * the rows.
     */
    fun deleteNewsByNoticeType(type: String) {
        NewsCoroutines.scope.launch {
            try {
                // The DAO's delete by notice type is updatePush (deleteByNewsId deletes by push id).
                db.fcmPushDao().updatePush(type)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun deleteNewsByPushId(pushId: String) {
        NewsCoroutines.scope.launch {
            try {
                // The DAO's delete by push id is deleteByNewsId (updatePush deletes by notice type).
                db.fcmPushDao().deleteByNewsId(pushId)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    // GUESS: no body in the tree (doFcmPushWork's last step, for the push the work was started
    // with): the push leaves the stored queue, as the pushes that fail a check do.
    fun onPushProcessed(push: FcmPush) {
        deleteNewsByPushId(push.pushId)
    }

    /**
     * The insert is launched but not awaited, so the record may not be stored yet when this
     * returns; an insert error is only printed.
     */
    fun saveFcmPushNews(news: FcmPush) {
        NewsCoroutines.scope.launch {
            news.noticeType
            try {
                db.fcmPushDao().insertPush(news)
            } catch (e: Throwable) {
                news.noticeType
                e.printStackTrace()
            }
        }
    }

    /**
     * The load must succeed before anything is deleted: if it throws, the method returns and the
     * table stays as it is. Its result is not otherwise used.
     */
    suspend fun cleanFcmPushCache() {
        try {
            db.fcmPushDao().loadAllPush()
        } catch (e: Throwable) {
            e.printStackTrace()
            return
        }
        try {
            db.fcmPushDao().deleteAllPush()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a new list, never null, which is empty when no row matches or the query fails. Type
     * 6 is queried with false, while types 1 and 2 pass true.
     */
    suspend fun loadNoticesType6(): ArrayList<FcmPush> {
        val notices = ArrayList<FcmPush>()
        try {
            val records = db.fcmPushDao().loadPushByType(6, false)
            if (records.isNotEmpty()) notices.addAll(records)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        notices.size
        return notices
    }

    suspend fun loadNoticesType1(): ArrayList<FcmPush> {
        val notices = ArrayList<FcmPush>()
        try {
            val records = db.fcmPushDao().loadPushByType(1, true)
            if (records.isNotEmpty()) notices.addAll(records)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        notices.size
        return notices
    }

    suspend fun loadNoticesType2(): ArrayList<FcmPush> {
        val notices = ArrayList<FcmPush>()
        try {
            val records = db.fcmPushDao().loadPushByType(2, true)
            if (records.isNotEmpty()) notices.addAll(records)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        notices.size
        return notices
    }
}
