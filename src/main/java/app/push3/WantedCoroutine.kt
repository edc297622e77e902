/*
 * Triggers the wanted deep-link push notification task, passing null as its argument.
 */
package app.push3

import com.telrenia.android.localnews.core.push.task.PushNotifyTask

internal class WantedCoroutine(
    private val pushTask: PushNotifyTask,
) {
    suspend fun pushDeepLinkWanted() {
        pushTask.pushDeepLinkWanted(null)
    }
}
