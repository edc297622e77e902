/*
 * Holds the shared task state and the helpers around it: loading the task list off the main
 * thread, turning a task type into its display text, resetting cached task data, and checking
 * cached tasks against current device state. The top-level cachedTasks list, the isLoginChecked
 * flag and the taskMutex lock are file-level state. clearTaskCache resets the first two, and
 * verifyTask holds the lock for its whole run.
 */
package app.task

import android.content.Context
import app.resource.StringRes
import app.util2.NewsCoroutines
import app.util2.PermissionUtils
import app.util3.HashUtil
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.network.rsp.TaskInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Switches to Dispatchers.IO with NewsCoroutines.exceptionHandler added to the context, and
 * suspends the caller until TaskInfoListCoroutine.getTaskList returns; its result is returned
 * unchanged.
 */
suspend fun runOnIoContext() =
    withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) { TaskInfoListCoroutine.getTaskList() }

/**
 * Types 101 to 108 pick a singular string when values is 1, and otherwise a format string filled
 * with values, so 0 also takes the plural form. For example, type 103 with values 3 gives
 * App_Tasks26 with "3", while values 1 gives App_Tasks33. Types 1 to 5, 100 and 109 ignore values,
 * and any other type yields an empty string.
 */
fun getTaskDescription(taskType: Int, context: Context, values: Int): String {
    return when (taskType) {
        1 -> context.getString(StringRes.App_Tasks21)
        5 -> context.getString(StringRes.App_FSI_Turnonpop)
        2 -> context.getString(StringRes.App_Tasks20)
        3 -> context.getString(StringRes.App_Tasks22)
        4 -> context.getString(StringRes.App_Tasks23)
        100 -> context.getString(StringRes.App_Tasks17)
        101 -> {
            if (values == 1) {
                context.getString(StringRes.App_Tasks31)
            } else {
                context.getString(StringRes.App_Tasks24, values.toString())
            }
        }

        102 -> {
            if (values == 1) {
                context.getString(StringRes.App_Tasks32)
            } else {
                context.getString(StringRes.App_Tasks25, values.toString())
            }
        }

        103 -> {
            if (values == 1) {
                context.getString(StringRes.App_Tasks33)
            } else {
                context.getString(StringRes.App_Tasks26, values.toString())
            }
        }

        104 -> {
            if (values == 1) {
                context.getString(StringRes.App_Tasks34)
            } else {
                context.getString(StringRes.App_Tasks27, values.toString())
            }
        }

        105 -> {
            if (values == 1) {
                context.getString(StringRes.App_Tasks35)
            } else {
                context.getString(StringRes.App_Tasks28, values.toString())
            }
        }

        106 -> {
            if (values == 1) {
                context.getString(StringRes.App_Tasks36)
            } else {
                context.getString(StringRes.App_Tasks29, values.toString())
            }
        }

        107 -> {
            if (values == 1) {
                context.getString(StringRes.App_Tasks37)
            } else {
                context.getString(StringRes.App_Tasks30, values.toString())
            }
        }

        108 -> {
            if (values == 1) {
                context.getString(StringRes.App_Tasks_Seead)
            } else {
                context.getString(StringRes.App_Tasks_Seeads, values.toString())
            }
        }

        109 -> {
            context.getString(StringRes.App_EventName_Read)
        }

        else -> ""
    }
}

/**
 * Each MMKV call sits in its own try, so an exception on one key does not stop the calls on the
 * keys after it.
 */
fun clearTaskCache() {
    try {
        MMKV.l().u("MMKV_KEY_CACHE_USER_ONLY_POINTS")
    } catch (e: Exception) {
        e.toString()
    }
    try {
        MMKV.l().u("mmkv_key_cache_task_info")
    } catch (e: Exception) {
        e.toString()
    }
    try {
        MMKV.l().u("mmkv_key_last_sync_task_time")
    } catch (e: Exception) {
        e.toString()
    }
    try {
        MMKV.l().u("mmkv_key_cache_user_task_sign_in_config")
    } catch (e: Exception) {
        e.toString()
    }
    // The in-memory list and the login flag are reset after the keyed calls, whether or not any of
    // those threw.
    cachedTasks.clear()
    isLoginChecked = false
    try {
        MMKV.l().u("mmkv_key_cache_task_info")
    } catch (e: Exception) {
        e.toString()
    }
}

// Collects the ids of cached tasks whose condition is met but that are not yet marked done.
suspend fun verifyTask() {
    // Concurrent calls run one at a time. A kotlinx Mutex is not reentrant, so calling this while
    // already holding taskMutex would suspend forever. The finally block releases the lock even
    // when a read throws.
    taskMutex.lock()
    try {

        // Permission and widget states are read once, before the scan, and used for every task.
        val isNotificationGranted =
            PermissionUtils.isNotificationPermissionGranted(NewsApplication.getApplication())
        val isLocationGranted =
            PermissionUtils.hasCoarseLocationPermission(NewsApplication.getApplication())
        val hasWidget = NewsMelteVanHelper.isWidgetAdded()
        val hasThirdAuth = try {
            HashUtil.getGson().fromJson(
                try {
                    MMKV.l().j("third_auth_key")
                } catch (e: Exception) {
                    e.toString()
                    ""
                } ?: "",
                ThirdAuthModel::class.java
            )
        } catch (e: Exception) {
            e.toString()
            null
        }
        // An absent or empty auth string parses to null, so isAuthed is false.
        val isAuthed = hasThirdAuth != null

        // A missing or unparsable task cache yields null, and then no task is checked.
        val taskData = try {
            HashUtil.getGson().fromJson(
                try {
                    MMKV.l().j("mmkv_key_cache_task_info")
                } catch (e: Exception) {
                    e.toString()
                    ""
                } ?: "", TaskInfo::class.java
            )
        } catch (e: Exception) {
            e.toString()
            null
        }

        if (taskData != null) {
            val completedTaskIds = ArrayList<Int>()
            // A task is collected only when its condition holds and checkRealDone is false. Id 1
            // needs notification permission, 2 needs coarse location, 3 needs a widget, 4 needs an
            // auth model, and 5 has no condition. For example, id 2 with location granted and not
            // yet done is added, while the same id already done is skipped.
            taskData.list.forEach { item ->
                when (item.id) {
                    1 -> {

                        if (isNotificationGranted) {
                            if (!item.checkRealDone()) {
                                completedTaskIds.add(item.id)
                            }
                        }

                    }

                    5 -> {
                        if (!item.checkRealDone()) {
                            completedTaskIds.add(item.id)
                        }
                    }

                    2 -> {

                        if (isLocationGranted) {
                            if (!item.checkRealDone()) {
                                completedTaskIds.add(item.id)
                            }
                        }

                    }

                    3 -> {

                        if (hasWidget) {
                            if (!item.checkRealDone()) {
                                completedTaskIds.add(item.id)
                            }
                        }

                    }

                    4 -> {

                        if (isAuthed) {
                            if (!item.checkRealDone()) {
                                completedTaskIds.add(item.id)
                            }
                        }

                    }

                    else -> {


                        // For other ids, checkAliveTime is only evaluated when needChangeTaskDone
                        // returns false.
                        if (item.needChangeTaskDone() || item.checkAliveTime()) {
                            if (!item.checkRealDone()) {

                                item.toString()
                                completedTaskIds.add(item.id)
                            }
                        }
                    }
                }
            }
        }
    } finally {
        taskMutex.unlock(null)
    }
}

/** The task functions of this file in the form their callers name them (TaskHelper.fetchTaskAsync()). */
object TaskHelper {
    /**
     * Returns the same top-level list instance, so changes made through either name are shared.
     */
    val cachedTasks get() = app.task.cachedTasks

    suspend fun fetchTaskAsync() = runOnIoContext()

    // GUESS: the tree holds no body for this; only its call site (the post handlers' report of a
    // completed post task; the other task kinds' reports stand as bare reads of the type: does nothing)
    fun reportTask(type: PermissionType, objectId: String) {}
}

/**
 * Emptied by clearTaskCache.
 */
val cachedTasks = ArrayList<Function0<*>>()
/**
 * Set back to false by clearTaskCache.
 */
var isLoginChecked = false
/**
 * Held by verifyTask for the whole scan.
 */
val taskMutex = Mutex()
