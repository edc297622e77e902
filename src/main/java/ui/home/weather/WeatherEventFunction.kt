/*
 * Event handler whose kind picks the work: kind 0 expects a RefreshPowerEvent and recreates the
 * activity in a coroutine, while any other kind takes a weather list, ignores null, and updates
 * the daily chart. Both coroutines run in the activity's lifecycle scope, so they are cancelled
 * when it is destroyed.
 */
package ui.home.weather

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.home.weather.dailyChartUpdate
import com.telrenia.android.localnews.ui.home.weather.recreateActivityCoroutine
import com.telrenia.android.localnews.weather.data.WeatherInfo
import kotlinx.coroutines.launch

class WeatherEventFunction(
    private val activity: WeatherDetailActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (p1 as RefreshPowerEvent).let {
                    activity.lifecycleScope.launch { recreateActivityCoroutine(activity) }
                }
            }

            else -> {
                (p1 as List<*>?)?.let {
                    @Suppress("UNCHECKED_CAST")
                    activity.lifecycleScope.launch { dailyChartUpdate(activity, it as List<WeatherInfo>) }
                }
            }
        }
    }
}
