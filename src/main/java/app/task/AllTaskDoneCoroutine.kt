/*
 * Reports whether every task passes checkTaskDone and today's sign-in is done; any undone task
 * returns false before the sign-in config is read, and both outcomes are stored in isLoginChecked.
 */
package app.task

import com.telrenia.android.localnews.network.rsp.SignInUserStatus
import com.telrenia.android.localnews.network.rsp.TaskItem
import tasks.TaskRepository

object AllTaskDoneCoroutine {

    suspend fun allTaskDone(): Boolean {
        val taskInfoResp: List<TaskItem> = runOnIoContext()

        val unDoneTaskList = taskInfoResp.filterNot { task ->
            task.checkTaskDone()
        }

        val undone = unDoneTaskList.isNotEmpty()
        if (undone) {
            isLoginChecked = false
            return false
        }


        val signInList: SignInUserStatus? = TaskRepository.getSignInConfig().userStatus
        // A null userStatus counts as 0, so only isTodayDone == 1 yields true.
        val done = (signInList?.isTodayDone ?: 0) == 1
        isLoginChecked = done
        return done
    }

}
