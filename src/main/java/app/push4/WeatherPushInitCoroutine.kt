/*
 * Fills the full-screen weather push popup from cached weather data in one suspending pass. init
 * reads the activity's binding, screen size, push config and style, wires the click listeners,
 * then loads the current city's cached weather on the IO dispatcher and finishes the activity if
 * there is none. With data present it writes the headline values, an optional alert card, up to
 * three metric tiles taken in a fixed priority order, and five hourly rows whose data source and
 * bind method depend on the activity's style. Each cache read runs on the IO dispatcher and the
 * view writes that use it follow once it returns, and the analytics event is sent only when the
 * whole pass completes.
 */
package app.push4

import android.view.View
import android.widget.FrameLayout
import app.dialog.ActionInvoker
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.popup.PopWindowClickListener
import app.resource.DrawableIds
import app.resource.StringRes
import app.ui.binding.ActivityWeatherPushBinding
import app.ui.binding.LayoutWeatherValueItemBindBinding
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import app.weather.WeatherDrawableIds
import app.weather.WeatherStringIds
import com.telrenia.android.localnews.ui.push.WeatherPushActivity
import com.telrenia.android.localnews.weather.data.WeatherConst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Works directly on the activity's binding and public fields (screenWidth, screenHeight,
 * pushConfig, style), so those must already be set when init runs.
 */
class WeatherPushInitCoroutine(
    private val activity: WeatherPushActivity,
    private val supplier: () -> Unit,
) {
    /**
     * Suspends at each cache read; withContext resumes on the caller's dispatcher, so the view
     * writes after each read run in the calling coroutine's context, not on IO.
     */
    suspend fun init() {
        val binding: ActivityWeatherPushBinding = activity.binding

        binding.root.layoutParams = FrameLayout.LayoutParams(
            activity.screenWidth, activity.screenHeight
        )
        // A null pushConfig copies no unlock flag and installs no root click handler; the close
        // and content listeners below are still attached.
        val weatherConfig = activity.pushConfig
        weatherConfig?.let {
            activity.closePopWindowByUnlock = weatherConfig.closePopWindowByUnlock
            // A closePopWindow of zero leaves the notification root without a click handler from
            // this code; any other value is passed to WeatherPushClickHandler.
            if (0 != weatherConfig.closePopWindow) {
                binding.notificationRoot.setDebouncedClickListener(WeatherPushClickHandler(weatherConfig.closePopWindow, activity))
            }
        }
        binding.ivClose.setDebouncedClickListener(PopWindowClickListener(activity, 7))
        binding.weatherContent.setDebouncedClickListener(ActionInvoker(activity, 8))
        val weather = withContext(Dispatchers.IO) {
            WeatherCache.getLocalWeather(CityLocator.currentCity)
        }
        // Both the cached record and its weather part must be present; otherwise the popup closes
        // before any text is set, and the analytics event at the end is not sent.
        if (weather == null || weather.weather == null) {
            activity.finish()
            return
        }

        // Only style 1 gets the today title; every other style value, including 0, gets the
        // general weather title.
        binding.tvTitle.text = if (activity.style == 1) {
            activity.getString(StringRes.App_Today_Weather)
        } else {
            activity.getString(StringRes.App_Weather_Title)
        }

        binding.ivWeather.setImageResource(weather.resId)
        // tempDes is assigned even when main is null, which leaves the text view empty;
        // description and range fall back to an empty string instead.
        binding.tvTemp.text = weather.main?.tempDes
        binding.tvUnit.text = WeatherConst.getUnit()
        binding.tvDesc.text = weather.weather?.getMainDesc(activity) ?: ""
        binding.tvRange.text = weather.main?.rangTempDes ?: ""
        // Only the first hourly entry is used. An empty list hides the alert card.
        // The alert card's list is the cache's weather alerts (getWeatherAlerts, as the weather
        // detail's alert bar reads them), for the current city.
        val firstAlert = withContext(Dispatchers.IO){
            WeatherCache.getWeatherAlerts().firstOrNull()
        }
        // Visibility is set in both branches, so the card's state follows only this read and not
        // the layout's default.
        if (firstAlert == null){
            binding.cardAlert.visibility = View.GONE
        }else{
            binding.cardAlert.visibility = View.VISIBLE
            binding.tvAlert.text = firstAlert.desc
        }

        // The three metric slots are handed out in the order of the blocks below. Each metric that
        // is present takes the next free slot through removeAt(0), and absent metrics take none.
        // Metrics left over once all three slots are taken are not shown.
        val weatherBindings: MutableList<LayoutWeatherValueItemBindBinding> =
            mutableListOf(
                binding.layoutValueItem0,
                binding.layoutValueItem1,
                binding.layoutValueItem2
            )
        // The rain, wind and air blocks call removeAt(0) without checking the list, which holds
        // because at most three removals can come before or among them; a block moved ahead of
        // them needs the isNotEmpty check the later blocks use. Example: pop 0.3, a wind speed and
        // air data fill all three slots, so humidity, visibility, UV and pressure are skipped even
        // when known.
        weather.let {
            // Rain needs a probability strictly above zero, so pop 0 leaves the first slot to
            // wind; the text shown comes from rainProbability, not pop.
            if (it.pop != null && (it.pop ?: 0f) > 0f) {
                WeatherPushActivity.bindWeatherItem(
                    activity,
                    weatherBindings.removeAt(0),
                    WeatherDrawableIds.ic_rain_prob, it.rainProbability, "%",
                    activity.getString(WeatherStringIds.Weather_Rain_Fall)
                )
            }
            it.wind?.let { wind ->
                wind.speed?.let { speed ->
                    // m/s to knots
                    val raido = speed.toFloat() * 1.943844
                    // Knots are truncated, not rounded: a speed of 5 gives 9.72, shown as 9 inside
                    // the localized wind description, with an empty unit.
                    WeatherPushActivity.bindWeatherItem(
                        activity,
                        weatherBindings.removeAt(0),
                        WeatherDrawableIds.weather_ic_100,
                        activity.getString(WeatherStringIds.Weather_Winds_Desc, raido.toInt().toString()), "",
                        activity.getString(StringRes.App_Weather_WindSpeed)
                    )
                }
            }
            // Any air data takes a slot; the changePmToAqi result is truncated to an integer and
            // shown without a unit.
            it.airComponents?.let { airComponents ->
                val airQuality = airComponents.changePmToAqi().toInt()
                WeatherPushActivity.bindWeatherItem(
                    activity,
                    weatherBindings.removeAt(0),
                    DrawableIds.air_quality,
                    airQuality.toString(),
                    "",
                    activity.getString(WeatherStringIds.Weather_Aqi)
                )
            }
            // Humidity is truncated, so 67.8 shows as 67 with a percent sign; a null main or null
            // humidity takes no slot.
            it.main?.let { main ->
                if (main.humidity != null && weatherBindings.isNotEmpty()) {
                    WeatherPushActivity.bindWeatherItem(
                        activity,
                        weatherBindings.removeAt(0),
                        WeatherDrawableIds.ic_raindrop,
                        it.main?.humidity?.toInt()?.toString() ?: "",
                        "%",
                        activity.getString(WeatherStringIds.Weather_Humidity_Index)
                    )
                }
            }

            // The presence check is on visibility, but the text shown is visibilityKm with the
            // localized unit string.
            if (it.visibility != null && weatherBindings.isNotEmpty()) {
                WeatherPushActivity.bindWeatherItem(
                    activity,
                    weatherBindings.removeAt(0),
                    WeatherDrawableIds.ic_visibility,
                    it.visibilityKm, activity.getString(
                        WeatherStringIds.Weather_Visibility_Unit
                    ),
                    activity.getString(WeatherStringIds.Weather_Visibility)
                )
            }
            // The value comes from showUvi and the unit from getUviUnit, both computed on the
            // weather object rather than here.
            if (it.uvi != null && weatherBindings.isNotEmpty()) {
                WeatherPushActivity.bindWeatherItem(
                    activity,
                    weatherBindings.removeAt(0),
                    WeatherDrawableIds.ic_ultraviolet,
                    it.showUvi,
                    it.getUviUnit(activity),
                    activity.getString(WeatherStringIds.Weather_Ultraviolet)
                )
            }

            if (it.main != null) {
                // Pressure is truncated to an integer and shown with the localized pressure unit;
                // it is the lowest-priority metric and appears only when one of the earlier ones
                // is absent.
                if (it.main!!.pressure != null && weatherBindings.isNotEmpty()) {
                    WeatherPushActivity.bindWeatherItem(
                        activity,
                        weatherBindings.removeAt(0),
                        WeatherDrawableIds.ic_ultraviolet,
                        it.main?.pressure?.toInt()?.toString() ?: "",
                        activity.getString(WeatherStringIds.Weather_Air_Pressure_Unit),
                        activity.getString(WeatherStringIds.Weather_Air_Pressure)
                    )
                }
            }

            // Style 1 lists today's remaining hours bound with bindFutureWeather; any other style
            // lists hours from now bound with bindTodayWeather. Both branches fill the same five
            // rows.
            if (activity.style != 1) {
                val infos = withContext(Dispatchers.IO) {
                    WeatherCache.getHourlyFromNow(CityLocator.currentCity)
                }
                // getOrNull lets a short list hide unused rows: with three entries, rows 0 to 2
                // are shown and rows 3 and 4 are set to GONE; an empty list hides all five.
                val hourWeather0 = infos.getOrNull(0)

                if (hourWeather0 != null) {
                    // Each row sets VISIBLE as well as GONE explicitly, so its state follows only
                    // the current list.
                    binding.layoutWeatherItem0.root.visibility = View.VISIBLE
                    WeatherPushActivity.bindTodayWeather(
                        activity,
                        binding.layoutWeatherItem0, hourWeather0
                    )
                } else {
                    binding.layoutWeatherItem0.root.visibility = View.GONE
                }
                val hourWeather1 = infos.getOrNull(1)
                if (hourWeather1 != null) {
                    binding.layoutWeatherItem1.root.visibility = View.VISIBLE
                    WeatherPushActivity.bindTodayWeather(
                        activity,
                        binding.layoutWeatherItem1, hourWeather1
                    )
                } else {
                    binding.layoutWeatherItem1.root.visibility = View.GONE
                }
                val hourWeather2 = infos.getOrNull(2)
                if (hourWeather2 != null) {
                    binding.layoutWeatherItem2.root.visibility = View.VISIBLE
                    WeatherPushActivity.bindTodayWeather(
                        activity,
                        binding.layoutWeatherItem2, hourWeather2
                    )
                } else {
                    binding.layoutWeatherItem2.root.visibility = View.GONE
                }
                val hourWeather3 = infos.getOrNull(3)
                if (hourWeather3 != null) {
                    binding.layoutWeatherItem3.root.visibility = View.VISIBLE
                    WeatherPushActivity.bindTodayWeather(
                        activity,
                        binding.layoutWeatherItem3, hourWeather3
                    )
                } else {
                    binding.layoutWeatherItem3.root.visibility = View.GONE
                }
                val hourWeather4 = infos.getOrNull(4)
                if (hourWeather4 != null) {
                    binding.layoutWeatherItem4.root.visibility = View.VISIBLE
                    WeatherPushActivity.bindTodayWeather(
                        activity,
                        binding.layoutWeatherItem4, hourWeather4
                    )
                } else {
                    binding.layoutWeatherItem4.root.visibility = View.GONE
                }
            } else {
                val infos = withContext(Dispatchers.IO) {
                    WeatherCache.getTodayHoursFromNow(CityLocator.currentCity)
                }

                // Same five-row rule as the other branch: entry i fills row i, and a missing entry
                // hides that row.
                val hourWeather0 = infos.getOrNull(0)
                if (hourWeather0 != null) {
                    binding.layoutWeatherItem0.root.visibility = View.VISIBLE
                    WeatherPushActivity.bindFutureWeather(
                        activity,
                        binding.layoutWeatherItem0, hourWeather0
                    )
                } else {
                    binding.layoutWeatherItem0.root.visibility = View.GONE
                }
                val hourWeather1 = infos.getOrNull(1)
                if (hourWeather1 != null) {
                    binding.layoutWeatherItem1.root.visibility = View.VISIBLE
                    WeatherPushActivity.bindFutureWeather(
                        activity,
                        binding.layoutWeatherItem1, hourWeather1
                    )
                } else {
                    binding.layoutWeatherItem1.root.visibility = View.GONE
                }
                val hourWeather2 = infos.getOrNull(2)
                if (hourWeather2 != null) {
                    binding.layoutWeatherItem2.root.visibility = View.VISIBLE
                    WeatherPushActivity.bindFutureWeather(
                        activity,
                        binding.layoutWeatherItem2, hourWeather2
                    )
                } else {
                    binding.layoutWeatherItem2.root.visibility = View.GONE
                }
                val hourWeather3 = infos.getOrNull(3)
                if (hourWeather3 != null) {
                    binding.layoutWeatherItem3.root.visibility = View.VISIBLE
                    WeatherPushActivity.bindFutureWeather(
                        activity,
                        binding.layoutWeatherItem3, hourWeather3
                    )
                } else {
                    binding.layoutWeatherItem3.root.visibility = View.GONE
                }
                val hourWeather4 = infos.getOrNull(4)
                if (hourWeather4 != null) {
                    binding.layoutWeatherItem4.root.visibility = View.VISIBLE
                    WeatherPushActivity.bindFutureWeather(
                        activity,
                        binding.layoutWeatherItem4, hourWeather4
                    )
                } else {
                    binding.layoutWeatherItem4.root.visibility = View.GONE
                }
            }
        }
        // Reached only after a full bind; the early finish for missing weather returns before this
        // point.
        AnalyticsReporter.reportEvent("Sum_Weather_ActivityShow")
    }
}
