/*
 * Returns a freshly constructed sign-in config response, reading TaskHelper.cachedTasks without
 * using its value.
 */
package app.task

import com.telrenia.android.localnews.network.rsp.TaskSignInConfigResp
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadSignInConfigCoroutine(): TaskSignInConfigResp {
    TaskHelper.cachedTasks
    return TaskSignInConfigResp()
}
