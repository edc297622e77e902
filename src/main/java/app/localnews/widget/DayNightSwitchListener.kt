/*
 * Handles the night-mode switch. On every check change, it makes the switch unclickable, clears
 * the cold-start flag and makes the switch clickable again one second later on the main scope.
 * Only when the button is pressed at the time of the change does it report an open or close
 * analytics event, pass the choice with the DAY_NIGHT_MODE key to MMKV and post a DayNightEvent.
 * Changes made while not pressed skip all three.
 */
package app.localnews.widget

import android.widget.CompoundButton
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.core.eventbus.DayNightEvent
import com.telrenia.android.localnews.widget.MenuItemView
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModelProvider

/**
 * 夜间模式切换
 */
class DayNightSwitchListener(
    val menuView: MenuItemView,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Blocks taps until the delayed re-enable below, which limits user toggles to about one
        // per second.
        menuView.binding.switchCompat.isClickable = false
        LocalNewsActivityLifecycle.isColdStart = false
        if (buttonView.isPressed) {
            if (isChecked) {
                AnalyticsReporter.reportEventWithParams(
                    "Me_DarkMode_Open_Click",
                    "From",
                    "Me"
                )
            } else {
                AnalyticsReporter.reportEventWithParams(
                    "Me_DarkMode_Close_Click",
                    "From",
                    "Me"
                )
            }

            // Storage and event posting sit in separate try blocks, so a failure in one does not
            // stop the other or the re-enable coroutine.
            try {
                MMKV.l().r("DAY_NIGHT_MODE", isChecked)
            } catch (e: java.lang.Exception) {
                e.toString()
            }

            try {
                val event = DayNightEvent(isChecked)
                // Posts under the DayNightEvent class name; if no event view model is returned,
                // nothing is posted.
                EventViewModelProvider.getEventViewModel()
                    ?.post(
                        false,
                        DayNightEvent::class.java.name,
                        event
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Launched whether or not the change came from a press, so the switch always becomes
        // clickable again.
        NewsCoroutines.mainScope.launch {
            delay(1000)
            menuView.binding.switchCompat.isClickable = true
        }
    }


}
