/*
 * Sets switchThree on the notification settings screen back to clickable one second after the
 * coroutine starts. invoke lets Java listeners run it as a coroutine block.
 */
package app.settings2

import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class SoundSwitchReenable(private val activity: NewsNotificationSettingsActivity) : suspend (CoroutineScope) -> Unit {
    // The settings listeners (Java) build it as a coroutine block: (activity, completion).
    constructor(activity: NewsNotificationSettingsActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(p1: CoroutineScope) = reenable()

    suspend fun reenable() {
        // If the coroutine is cancelled during this delay, the clickable flag is left unchanged.
        delay(1000)
        activity.binding.switchThree.isClickable = true
    }
}
