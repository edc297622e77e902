/*
 * Replaces the stored push records with the server's strategy list, and skips the request when
 * MMKV already holds today's formatted date.
 */
package app.push3

import app.api.ApiClient as NewsApi
import app.network.safeApiCall
import app.util2.DateUtils
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.tencent.mmkv.MMKV

/**
 * 拉取推送策略列表，每天只更新一次
 */
suspend fun PushNotifyTask.handlePushStrategy() {
    val key = DateUtils.formatDate(System.currentTimeMillis())
    // If the read fails, the stored date is treated as empty.
    val updateDateKey = try {
        MMKV.defaultMMKV().decodeString("key_push_strategy_update_date").orEmpty()
    } catch (e: Exception) {
        e.toString()
        ""
    }
    if(updateDateKey == key){
        return
    }
    val rsp = safeApiCall(NewsApi) {
        getPushStrategyList()
    }
    val response = rsp.data
    val data = response?.data
    val err = rsp.error
    // An error or an empty list keeps the old records and the stored date, so a later call tries
    // again.
    if (err != null || data?.list.isNullOrEmpty()) {
        err.toString()
        return
    }
    data?.list?.size
    data?.list?.let {
        pushSettings.removePushRecords()
        pushSettings.saveLocalPushRecords(it)
        try {
            // The date is written only after the records are saved, so a failed write means the
            // fetch runs again on the next call.
            MMKV.defaultMMKV().encode("key_push_strategy_update_date", key)
        } catch (e: Exception) {
            e.toString()
        }
    }
}
