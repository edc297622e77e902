package tasks

import app.push3.loadSignInConfig
import app.task.PointsGoodsListCoroutine
import app.task.TaskHelper
import app.task.verifyTask
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.telrenia.android.localnews.network.rsp.TaskItem
import com.telrenia.android.localnews.network.rsp.TaskPointsGoodsListRsp
import com.telrenia.android.localnews.network.rsp.TaskSignInConfigResp

/** The task center's data, in the form TaskActivity asks for it. */
object TaskRepository {

    /** The goods that points can be redeemed for; null when the request failed. */
    suspend fun getPointsGoodsList(): List<TaskPointsGoodsListRsp>? = PointsGoodsListCoroutine.getPointsGoodsList()

    /** The server's sign-in config and state (the loader keeps it); the cached one when that request fails. */
    suspend fun getSignInConfig(): TaskSignInConfigResp {
        loadSignInConfig()?.let { return it }
        val cached = try {
            HashUtil.getGson().fromJson(
                MmkvHelper.getString("mmkv_key_cache_user_task_sign_in_config"),
                TaskSignInConfigResp::class.java
            )
        } catch (e: Exception) {
            e.toString()
            null
        }
        return cached ?: TaskSignInConfigResp()
    }

    suspend fun getTasks(): List<TaskItem> = TaskHelper.fetchTaskAsync()

    /** Fills the lists in place: every task, the one-time tasks and the daily tasks. */
    suspend fun loadTasks(all: ArrayList<TaskItem>, oneTime: ArrayList<TaskItem>, daily: ArrayList<TaskItem>) {
        val tasks = getTasks()
        all.addAll(tasks)
        oneTime.addAll(tasks.filter { it.isOneTimeTask() })
        daily.addAll(tasks.filter { it.isDailyTask() })
    }

    /** Checks the cached tasks against the permissions and state they ask for. */
    suspend fun refreshTasks() = verifyTask()
}
