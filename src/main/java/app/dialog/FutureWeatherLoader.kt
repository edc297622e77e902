package app.dialog

import android.view.View
import app.location.CityLocator
import app.mmkv.WeatherCache
import com.telrenia.android.localnews.ui.dialog.FutureWeatherDialog
import com.telrenia.android.localnews.weather.data.WeatherConst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FutureWeatherLoader(
    private val dialog: FutureWeatherDialog
) {
    suspend fun load() {
        // A null binding means the dialog has no view, so nothing is bound and it stays open.
        val binding = dialog.binding ?: return
        // Cache reads run on the IO dispatcher, and the views are set after control returns to the
        // calling context.
        val weatherInfo = withContext(Dispatchers.IO) {
            WeatherCache.getLocalWeather(CityLocator.getCurrentCity())
        }

        // With no cached weather the dialog closes rather than showing empty fields. The
        // state-loss variant avoids a failure if state was already saved.
        if (weatherInfo == null || weatherInfo.weather == null) {
            dialog.dismissAllowingStateLoss()
            return
        }

        binding.cityName.text = CityLocator.getDisplayName()
        binding.weatherIcon.setImageResource(weatherInfo.resId)
        binding.temperature.text = weatherInfo.main?.tempDes
        binding.unit.text = WeatherConst.getUnit()
        binding.weatherDesc.text = weatherInfo.weather?.getMainDesc(dialog.requireContext()).orEmpty()
        binding.tempRange.text = weatherInfo.main?.rangTempDes.orEmpty()

        // Only the first hourly entry drives the alert card. An empty list hides the card.
        val warning = withContext(Dispatchers.IO) {
            WeatherCache.getHourlyWeather().firstOrNull()
        }

        if (warning == null) {
            binding.cardAlert.visibility = View.GONE
        } else {
            binding.cardAlert.visibility = View.VISIBLE
            binding.alertDesc.text = warning.desc
        }

        val hourlyList = withContext(Dispatchers.IO) {
            WeatherCache.getHourlyFromNow(CityLocator.getCurrentCity())
        }

        // There are five fixed slots filled from the hourly list. Slots past the list's end are
        // hidden, so three entries leave slots 3 and 4 gone.
        hourlyList.getOrNull(0)?.let {
            binding.layoutWeatherItem0.root.visibility = View.VISIBLE
            FutureWeatherDialog.bindWeatherItem(dialog, binding.layoutWeatherItem0, it)
        } ?: run { binding.layoutWeatherItem0.root.visibility = View.GONE }

        hourlyList.getOrNull(1)?.let {
            binding.layoutWeatherItem1.root.visibility = View.VISIBLE
            FutureWeatherDialog.bindWeatherItem(dialog, binding.layoutWeatherItem1, it)
        } ?: run { binding.layoutWeatherItem1.root.visibility = View.GONE }

        hourlyList.getOrNull(2)?.let {
            binding.layoutWeatherItem2.root.visibility = View.VISIBLE
            FutureWeatherDialog.bindWeatherItem(dialog, binding.layoutWeatherItem2, it)
        } ?: run { binding.layoutWeatherItem2.root.visibility = View.GONE }

        hourlyList.getOrNull(3)?.let {
            binding.layoutWeatherItem3.root.visibility = View.VISIBLE
            FutureWeatherDialog.bindWeatherItem(dialog, binding.layoutWeatherItem3, it)
        } ?: run { binding.layoutWeatherItem3.root.visibility = View.GONE }

        hourlyList.getOrNull(4)?.let {
            binding.layoutWeatherItem4.root.visibility = View.VISIBLE
            FutureWeatherDialog.bindWeatherItem(dialog, binding.layoutWeatherItem4, it)
        } ?: run { binding.layoutWeatherItem4.root.visibility = View.GONE }
    }
}
