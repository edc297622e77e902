/*
 * Triggers the seek-person deep-link push notification task, passing null as its argument.
 */
package app.push3

import com.telrenia.android.localnews.core.push.task.PushNotifyTask

internal class SeekPersonCoroutine(
    private val pushTask: PushNotifyTask,
) {
    suspend fun seekPerson() {
        pushTask.pushDeepLinkSeekPerson(null)
    }
}
