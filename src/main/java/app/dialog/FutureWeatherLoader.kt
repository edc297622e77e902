/*
 * Fills a weather dialog's views from cached data in three steps: current conditions for the
 * current city, then the first weather alert, then up to five hourly entries. Each cache read runs
 * on Dispatchers.IO, and each view update runs after withContext returns to the caller's coroutine
 * context. If the current weather is missing, the dialog is dismissed before anything is bound.
 */
package app.dialog

import android.view.View
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.ui.binding.FutureWeatherDialogBinding
import com.telrenia.android.localnews.ui.dialog.FutureWeatherDialog
import com.telrenia.android.localnews.weather.data.WeatherConst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FutureWeatherLoader(
    private val dialog: FutureWeatherDialog
) {
    suspend fun load() {
        // If the dialog's binding is not a FutureWeatherDialogBinding, nothing is loaded and the
        // dialog is left as it is.
        val binding = dialog.binding as? FutureWeatherDialogBinding ?: return
        val weatherInfo = withContext(Dispatchers.IO) {
            WeatherCache.getCurrentWeather(CityLocator.getCurrentCity())
        }

        // Both the record and its weather part must be present. Otherwise the dialog closes with
        // state loss allowed and no view is changed.
        if (weatherInfo == null || weatherInfo.weather == null) {
            dialog.dismissAllowingStateLoss()
            return
        }

        binding.tvLocation.text = CityLocator.getDisplayName()
        binding.ivCurWeather.setImageResource(weatherInfo.resId)
        // When main is null, the text is set to null. The range line below falls back to an empty
        // string instead.
        binding.tvCurTemValue.text = weatherInfo.main?.tempDes
        binding.tvCurTemUnit.text = WeatherConst.getUnit()
        binding.tvCurWeather.text = weatherInfo.weather?.getMainDesc(dialog.requireContext()).orEmpty()
        binding.tvWeatherRange.text = weatherInfo.main?.getRangTempDes().orEmpty()

        // Only the first weather alert drives the alert card. No alert hides the card.
        val warning = withContext(Dispatchers.IO) {
            WeatherCache.getWeatherAlerts().firstOrNull()
        }

        if (warning == null) {
            binding.cardAlert.visibility = View.GONE
        } else {
            binding.cardAlert.visibility = View.VISIBLE
            binding.tvWeatherWarnning.text = warning.desc
        }

        // The hourly list may have any length. Indexes 0 to 4 map to the five item views. For
        // example, three entries show items 0 to 2 and hide items 3 and 4. Entries past index 4
        // are never shown.
        val hourlyList = withContext(Dispatchers.IO) {
            WeatherCache.getHourlyFromNow(CityLocator.getCurrentCity())
        }

        // Each slot is made visible before it is bound and hidden when there is no entry. A view
        // left over from an earlier load therefore never keeps stale content.
        hourlyList.getOrNull(0)?.let {
            binding.weatherItem0.root.visibility = View.VISIBLE
            dialog.bindWeatherItem(binding.weatherItem0, it)
        } ?: run { binding.weatherItem0.root.visibility = View.GONE }

        hourlyList.getOrNull(1)?.let {
            binding.weatherItem1.root.visibility = View.VISIBLE
            dialog.bindWeatherItem(binding.weatherItem1, it)
        } ?: run { binding.weatherItem1.root.visibility = View.GONE }

        hourlyList.getOrNull(2)?.let {
            binding.weatherItem2.root.visibility = View.VISIBLE
            dialog.bindWeatherItem(binding.weatherItem2, it)
        } ?: run { binding.weatherItem2.root.visibility = View.GONE }

        hourlyList.getOrNull(3)?.let {
            binding.weatherItem3.root.visibility = View.VISIBLE
            dialog.bindWeatherItem(binding.weatherItem3, it)
        } ?: run { binding.weatherItem3.root.visibility = View.GONE }

        hourlyList.getOrNull(4)?.let {
            binding.weatherItem4.root.visibility = View.VISIBLE
            dialog.bindWeatherItem(binding.weatherItem4, it)
        } ?: run { binding.weatherItem4.root.visibility = View.GONE }
    }
}
