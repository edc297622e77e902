/*
 * Fills the weather badge of a profile header with the current city's cached weather, or shows a
 * no-data state when nothing is cached. Cache reads run on the IO dispatcher, but every view
 * update happens in the caller's context, so loadWeatherTip has to be called from the main thread.
 * The dialog supplies the activity and context used for resources and the network check. The four
 * hourly slots are bound through the dialog's WeatherViewBinder, one call per slot.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.View
import app.mmkv.WeatherCache
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import app.ui.binding.ProfileHeaderBinding
import app.display.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.location.CityLocator
import app.ads.support.AdHelper
import com.telrenia.android.localnews.R

class WeatherWidgetTipCoroutine(
    private val owner: ProfileHeaderBinding,
    private val dialog: AddWeatherWidgetTipDialog
) {
    suspend fun loadWeatherTip() {
        val localWeather = withContext(Dispatchers.IO) {
            WeatherCache.getLocalWeather(CityLocator.getCurrentCity())
        }
        val binding = owner.badge
        // With no cached weather the badge shows its no-data layout and the function returns
        // before any hourly slot is bound.
        if (localWeather == null) {
            binding.root.visibility = View.VISIBLE
            binding.rlContent.visibility = View.GONE
            binding.llNoData.visibility = View.VISIBLE
            // The no-data message tells an offline device apart from an empty cache on a working
            // connection.
            if (AdHelper.isNetworkAvailable(dialog.requireActivity())) {
                binding.noDataImage.setImageResource(R.drawable.ic_newspaper)
                binding.noDataText.setText(R.string.App_NoData)
            } else {
                binding.noDataImage.setImageResource(R.drawable.ic_no_network)
                binding.noDataText.setText(R.string.App_Comment_Failed_Network)
            }
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.rlContent.visibility = View.VISIBLE
        binding.llNoData.visibility = View.GONE
        val weatherImageRes = localWeather.bigResId
        // The large weather image is decoded at a size of 104 by 105 dp, converted to pixels,
        // before it is set on the view.
        val weatherImage = NewsMelteVanHelper.loadScaledBitmap(
            dialog.requireActivity(),
            weatherImageRes,
            AppUtils.dpToPx(104f),
            AppUtils.dpToPx(105f)
        )
        binding.weatherImage.setImageBitmap(weatherImage)
        // When the main block is null the temperature views keep their previous text. The
        // description falls back to an empty string.
        localWeather.main?.also {
            binding.currentTempValue.text = it.tempDes
            binding.currentTempUnit.text = WeatherConst.unit
            binding.tempRangeValue.text = it.rangTempDesOneUnit
        }
        binding.weatherDescText.text = localWeather.weather?.getMainDesc(dialog.requireActivity()) ?: ""
        val weatherList = withContext(Dispatchers.IO) {
            // The cast requires the cache to return an ArrayList, and removeAt below changes that
            // list in place.
            WeatherCache.getHourlyFromNow(CityLocator.getCurrentCity()) as ArrayList<WeatherInfo>
        }
        // With more than four entries the first one is dropped
        var shallowHour = true
        // shallowHour tells the binder whether the first entry was kept. It is true for four or
        // fewer entries and false once one has been dropped.
        if (weatherList.size > 4) {
            shallowHour = false
            weatherList.removeAt(0)
        }
        val validCount = weatherList.size
        val maxItemCount = 4
        // Four slots are bound every time, and slots past the end of the list get null. With six
        // entries, one is dropped and slots 0 to 3 show original entries 1 to 4. With three
        // entries, slot 3 gets null.
        for (i in 0 until maxItemCount) {
            val weatherInfo = if (i < validCount) weatherList[i] else null
            when (i) {
                0 -> AddWeatherWidgetTipDialog.WeatherViewBinder.bindWeatherItem(
                    dialog.requireContext(),
                    i,
                    shallowHour,
                    weatherInfo,
                    binding.llWeather1,
                    binding.tvTime1,
                    binding.ivWeatherIcon1,
                    binding.tvTem1
                )
                1 -> AddWeatherWidgetTipDialog.WeatherViewBinder.bindWeatherItem(
                    dialog.requireContext(),
                    i,
                    shallowHour,
                    weatherInfo,
                    binding.llWeather2,
                    binding.tvTime2,
                    binding.ivWeatherIcon2,
                    binding.tvTem2
                )
                2 -> AddWeatherWidgetTipDialog.WeatherViewBinder.bindWeatherItem(
                    dialog.requireContext(),
                    i,
                    shallowHour,
                    weatherInfo,
                    binding.llWeather3,
                    binding.tvTime3,
                    binding.ivWeatherIcon3,
                    binding.tvTem3
                )
                3 -> AddWeatherWidgetTipDialog.WeatherViewBinder.bindWeatherItem(
                    dialog.requireContext(),
                    i,
                    shallowHour,
                    weatherInfo,
                    binding.llWeather4,
                    binding.tvTime4,
                    binding.ivWeatherIcon4,
                    binding.tvTem4
                )
            }
        }
    }
}
