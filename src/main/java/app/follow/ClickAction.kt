package app.follow

import android.view.View
import com.telrenia.android.localnews.ui.push.HistoryTodayNewsPushActivity

/**
 * The tap on a full-screen push's root, chosen by [kind]; [action] is the push config's
 * closePopWindow. Kind 1 (HistoryTodayInitCoroutine): action 2 opens the main screen, action 1
 * records a Blank close and closes the push; other values do nothing.
 * GUESS: the tree holds no body for it; written as its siblings (ForceNewsClickHandler,
 * WeatherPushClickHandler) do the same job for their push screens.
 */
class ClickAction(
    private val action: Int,
    private val kind: Int,
    private val target: Any?,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            1 -> {
                val activity = target as HistoryTodayNewsPushActivity
                if (action == 2) {
                    HistoryTodayNewsPushActivity.openMainScreen(activity)
                }
                if (action == 1) {
                    activity.trackClose("Blank")
                    activity.cancelNotificationAndFinish()
                }
            }
        }
    }
}
