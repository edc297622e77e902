/*
 * Returns the list property of a newly constructed TaskInfo instance.
 */
package app.task

import com.telrenia.android.localnews.network.rsp.TaskInfo

object TaskInfoListCoroutine {

    suspend fun getTaskList() = TaskInfo().list

}
