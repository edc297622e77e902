/*
 * Binds a larger weather card for the quick-add activity from cached data only. Current conditions
 * come from the local weather cache for the current city, and four hourly slots come from the
 * hourly cache. Both cache reads run on the IO dispatcher, and view updates happen on the caller's
 * context after each read returns. When no current weather is cached, a no-data panel replaces the
 * content and the hourly slots are left untouched.
 */
package app.meltevan

import android.view.View
import app.ads.support.AdHelper
import app.display.AppUtils
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.resource.DrawableIds
import app.resource.StringRes
import app.ui.binding.WeatherBinding2
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.ui.dialog.AddWeatherWidgetTipDialog
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MelteVanWeatherLoader(
    private val binding: WeatherBinding2,
    private val activity: MelteVanQuickAddActivity
) {
    /** load under the name MelteVanQuickAddActivity calls. */
    suspend fun update() = load()

    /**
     * Returns early after the no-data branch, so the hourly cache is read only when current
     * weather is present.
     */
    suspend fun load() {
        val weatherData = withContext(Dispatchers.IO) {
            val localCity = CityLocator.getCurrentCity()
            WeatherCache.getLocalWeather(localCity)
        }

        val rootLayout = binding.rootLayout
        val contentLayout = binding.contentLayout
        val noDataLayout = binding.noDataLayout
        
        // With no cached weather, the content is hidden and the no-data layout shown in its place.
        // Its icon and text depend on whether the network is reachable.
        if (weatherData == null) {
            rootLayout.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            noDataLayout.visibility = View.VISIBLE
            
            val isNetworkAvailable = AdHelper.isNetworkAvailable(activity)
            val textView = binding.noDataText
            val imageView = binding.noDataImage
            
            if (isNetworkAvailable) {
                imageView.setImageResource(DrawableIds.ic_newspaper)
                textView.setText(StringRes.App_NoData)
            } else {
                imageView.setImageResource(DrawableIds.ic_no_network)
                textView.setText(StringRes.App_Comment_Failed_Network)
            }
            return
        }

        // All three layouts are set explicitly, so a call after an earlier no-data result shows
        // the content again and hides the no-data panel.
        rootLayout.visibility = View.VISIBLE
        contentLayout.visibility = View.VISIBLE
        noDataLayout.visibility = View.GONE

        // 天气图片处理
        val iconText = binding.weatherImage
        val iconResId = weatherData.bigResId
        // The large icon resource is decoded into a bitmap sized 104 by 105 dp, converted to
        // pixels, rather than being set as a resource directly.
        val width = AppUtils.dpToPx(104f)
        val height = AppUtils.dpToPx(105f)
        val tempBitmap = NewsMelteVanHelper.getBitmap(activity, iconResId, width, height)
        iconText.setImageBitmap(tempBitmap)
        
        // 绑定实体对象数据
        weatherData.main?.let { main ->
            binding.currentTempValue.text = main.tempDes
            binding.currentTempUnit.text = WeatherConst.getUnit()
            binding.tempRangeValue.text = main.rangTempDesOneUnit
        }
        
        // A missing weather description sets the text to empty instead of leaving the previous
        // text in place.
        binding.weatherDescText.text = weatherData.weather?.getMainDesc(activity) ?: ""

        // 绑定逐小时天气
        val hourlyWeatherList = withContext(Dispatchers.IO) {
            val localCity = CityLocator.getCurrentCity()
            WeatherCache.getHourlyFromNow(localCity)
        }
        // The result is cast to ArrayList so its first entry can be removed in place below.
        val hourlyWeatherInfo = hourlyWeatherList as ArrayList<WeatherInfo>
        val showBeforeDay: Boolean
        // With more than four entries the first is dropped and showBeforeDay is false; otherwise
        // the list is kept whole and showBeforeDay is true. For example, six entries become five
        // and slots 0 to 3 take indices 0 to 3; three entries stay three, showBeforeDay is true
        // and slot 3 gets null.
        if (hourlyWeatherInfo.size > 4) {
            hourlyWeatherInfo.removeAt(0)
            showBeforeDay = false
        } else {
            showBeforeDay = true
        }
        val weatherSize = hourlyWeatherInfo.size
        
        // Each of the four slots is bound through the same helper with its own layout, time, icon
        // and temperature views. The helper receives the slot index, showBeforeDay and the entry,
        // which is null past the end of the list.
        for (i in 0..3) {
            val weatherInfo = if (i < weatherSize) hourlyWeatherInfo[i] else null
            
            if (i == 0) {
                val wl = binding.weatherLayout1
                val tt = binding.timeText1
                val wi = binding.weatherIcon1
                val tem = binding.tempText1
                AddWeatherWidgetTipDialog.WeatherViewBinder.bindWeatherItem(
                    activity,
                    i,
                    showBeforeDay,
                    weatherInfo,
                    wl,
                    tt,
                    wi,
                    tem
                )
            }
            if (i == 1) {
                val wl = binding.weatherLayout2
                val tt = binding.timeText2
                val wi = binding.weatherIcon2
                val tem = binding.tempText2
                AddWeatherWidgetTipDialog.WeatherViewBinder.bindWeatherItem(
                    activity,
                    i,
                    showBeforeDay,
                    weatherInfo,
                    wl,
                    tt,
                    wi,
                    tem
                )
            }
            if (i == 2) {
                val wl = binding.weatherLayout3
                val tt = binding.timeText3
                val wi = binding.weatherIcon3
                val tem = binding.tempText3
                AddWeatherWidgetTipDialog.WeatherViewBinder.bindWeatherItem(
                    activity,
                    i,
                    showBeforeDay,
                    weatherInfo,
                    wl,
                    tt,
                    wi,
                    tem
                )
            }
            if (i == 3) {
                val wl = binding.weatherLayout4
                val tt = binding.timeText4
                val wi = binding.weatherIcon4
                val tem = binding.tempText4
                AddWeatherWidgetTipDialog.WeatherViewBinder.bindWeatherItem(
                    activity,
                    i,
                    showBeforeDay,
                    weatherInfo,
                    wl,
                    tt,
                    wi,
                    tem
                )
            }
        }
    }
}
