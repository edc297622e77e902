package ui.home.weather

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import kotlinx.coroutines.launch

/**
 * Kind 0 handles a RefreshPowerEvent by recreating the screen. Other kinds take a nullable list
 * for the daily chart.
 */
class WeatherEventFunction(
    private val activity: WeatherDetailActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (p1 as RefreshPowerEvent).let {
                    activity.lifecycleScope.launch(
                        block = WeatherDetailActivity.RecreateActivityCoroutine(activity, null)
                    )
                }
            }

            else -> {
                (p1 as List<*>?)?.let {
                    // Nothing launches for a null list. Both branches run in lifecycleScope, so
                    // the work is cancelled with the activity.
                    activity.lifecycleScope.launch(
                        block = WeatherDetailActivity.DailyChartUpdate(
                            activity,
                            null,
                            it
                        )
                    )
                }
            }
        }
    }
}
