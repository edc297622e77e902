/*
 * Shows the history-today push through the task's push store, passing this push's id and notice
 * type, and returns whatever that suspend call returns.
 */
package app.push3

import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush

class HistoryTodayPushCoroutine2(
    private val notifyTask: PushNotifyTask,
    private val push: FcmPush,
) {

    suspend operator fun invoke() =
        notifyTask.pushStore.showHistoryTodayPush(
            pushId = push.pushId,
            noticeType = push.noticeType
        )

}
