/*
 * Returns the points goods list from an MMKV cache when it has items and was synced today, else
 * from the server, caching the reply. Items sit as JSON strings under the base key plus an index,
 * counted by the _array_index key. A read or parse failure goes to Crashlytics, the cached keys
 * are handed to kv.u, and flow continues to the cache check.
 */
package app.task

import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.TaskPointsGoodsListRsp
import com.telrenia.android.localnews.network.rsp.User
import com.tencent.mmkv.MMKV
import app.api.ImmersiveReadRepository
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util3.HashUtil
import app.api.UserManager

object PointsGoodsListCoroutine {

    suspend fun getPointsGoodsList(): List<TaskPointsGoodsListRsp>? {
        val result = ArrayList<TaskPointsGoodsListRsp>()
        var tempValue = ""
        try {
            // With a count of 3, keys mmkv_key_cache_user_task_point_goods_list0, ...list1 and
            // ...list2 are read.
            val arrayCount = MmkvHelper.getInt("mmkv_key_cache_user_task_point_goods_list_array_index")
            for (i in 0 until arrayCount) {
                // Kept outside the try so the crash report can show the string that failed.
                tempValue = MmkvHelper.getString("mmkv_key_cache_user_task_point_goods_list$i")
                // Empty entries are skipped, so result may hold fewer items than the count.
                if (!TextUtils.isEmpty(tempValue)) {
                    val gson: Gson = HashUtil.getGson()
                    result.add(
                        gson.fromJson(tempValue, object : TypeToken<TaskPointsGoodsListRsp>() {}.type)
                    )
                }
            }
        } catch (e: Throwable) {
            try {
                val crashlytics = FirebaseCrashlytics.getInstance()
                val user: User? = UserManager.getUser()
                crashlytics.setCustomKey("User", user?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "Data",
                    "MMKV getArray key mmkv_key_cache_user_task_point_goods_list, tempValue $tempValue, class ${TaskPointsGoodsListRsp::class}"
                )
                FirebaseCrashlytics.getInstance().recordException(e)
                val kv: MMKV = MMKV.defaultMMKV()
                // Same count key as read above, built from the base key.
                val indexTag = "mmkv_key_cache_user_task_point_goods_list" + "_array_index"

                val arrayCount = MmkvHelper.getInt(indexTag)
                for (i in 0 until arrayCount) {
                    kv.u("mmkv_key_cache_user_task_point_goods_list$i")
                }
                kv.u(indexTag)
            } catch (ex: Exception) {
                ex.toString()
            }
        }

        // If this read throws, 0L is used instead.
        val lastTime = try {
            MMKV.defaultMMKV().i("mmkv_key_cache_user_task_point_goods_list_sync_time")
        } catch (e: Exception) {
            e.toString()
            0L
        }

        // An empty cache always goes to the server, even if it was synced today.
        if (result.isNotEmpty() && DateUtils.isToday(lastTime)) {
            return result
        }

        val resp =
            ImmersiveReadRepository.dispatcher.request<BaseResponse<PageResponse<TaskPointsGoodsListRsp>>> {
                getPointsGoodsList()
            }.value
        // A null response or null data caches nothing and returns null.
        return resp?.data?.let {
            MmkvHelper.putArray(
                "mmkv_key_cache_user_task_point_goods_list", it.list
            )
            // A failed request leaves the old sync time in place.
            MmkvHelper.putLong(
                System.currentTimeMillis(), "mmkv_key_cache_user_task_point_goods_list_sync_time"
            )
            return@let it.list
        }

    }
}
