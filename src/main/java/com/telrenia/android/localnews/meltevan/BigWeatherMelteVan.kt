/*
 * Builds and pushes the large weather home-screen widget for the current city. The update path
 * reads cached weather on the IO dispatcher and fills one RemoteViews with either a no-data panel
 * or the current conditions plus seven hourly slots and four forecast slots. It then applies that
 * view on the main dispatcher. NewsMelteVanHelper fills each slot and builds the open-app intent,
 * and BigWeatherLayoutUpdate performs the final push. A tap on the widget either asks
 * MelteVanService to refresh, when no weather is cached, or opens the app.
 */
package com.telrenia.android.localnews.meltevan

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import app.ads.support.AdHelper
import app.syvonex.BaseWidgetProvider
import app.util2.CoroutineErrorHandler as ExceptionHandler
import app.util2.dpToPx
import app.locale.LanguageManager
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Provider whose update callback ignores the reported widget size and builds the same layout for
 * every widget.
 */
class BigWeatherMelteVan : BaseWidgetProvider() {
    override suspend fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, currentSize: SizeF?) {
        setBigWeatherMelteVanLayout(context, appWidgetManager, appWidgetId)
    }

    companion object {
        /**
         * Kept in the companion so it can be called without a provider instance; each call builds
         * a new RemoteViews from scratch rather than reusing an earlier one.
         */
        suspend fun setBigWeatherMelteVanLayout(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // Falls back to the raw context when wrapping yields null; every string below is read
            // through ctx, so it comes from the wrapped context when there is one.
            val ctx = LanguageManager.wrapContext(context) ?: context

            // All cache reads and bitmap work happen on the IO dispatcher; the block's last
            // expression, the filled view, becomes remoteViews.
            val remoteViews = withContext(Dispatchers.IO + ExceptionHandler) {
                // The key is built from this class's full name; an exception from the call below
                // is caught and dropped, so a failure there does not stop the widget from being
                // built.
                val key = "last_up_desk_widget_time_" + BigWeatherMelteVan::class.java.name
                try {
                    MMKV.l().p(System.currentTimeMillis(), key)
                } catch (e: Exception) {
                    e.toString()
                }
                val view = RemoteViews(ctx.packageName, LayoutRes.view_big_weather_desk_widget)
                // Both casts to ArrayList let removeAt be used below. The second list, though
                // named daily, comes from getHourlyFromNow and feeds the four forecast slots.
                val todayHourlyWeatherList = WeatherCache.getTodayHoursFromNow(CityLocator.getCurrentCity()) as ArrayList<WeatherInfo>
                val dailyWeatherList = WeatherCache.getHourlyFromNow(CityLocator.getCurrentCity()) as ArrayList<WeatherInfo>
                view.setTextViewText(ResourceIds.tv_location, CityLocator.displayName)
                val weatherData = WeatherCache.getLocalWeather(CityLocator.getCurrentCity())
                // With no cached weather the content area is hidden, and the no-data panel shows
                // an icon and message chosen by the current network state.
                if (weatherData == null) {
                    view.setViewVisibility(ResourceIds.rl_content, View.GONE)
                    view.setViewVisibility(ResourceIds.ll_no_data, View.VISIBLE)
                    if (AdHelper.isNetworkAvailable(ctx)) {
                        view.setImageViewResource(ResourceIds.iv_no_data, DrawableIds.ic_newspaper)
                        view.setTextViewText(ResourceIds.tv_no_data, ctx.getString(StringRes.App_NoData))
                    } else {
                        view.setImageViewResource(ResourceIds.iv_no_data, DrawableIds.ic_no_network)
                        view.setTextViewText(ResourceIds.tv_no_data, ctx.getString(StringRes.App_Comment_Failed_Network))
                    }
                    // Tapping the no-data widget sends a refresh request for this widget id to
                    // MelteVanService.
                    val refreshIntent = Intent(ctx, MelteVanService::class.java)
                    refreshIntent.action = "REFRESH_WIDGET"
                    refreshIntent.putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
                    refreshIntent.putExtra("EXTRA_KEY_WIDGET_TYPE", 6)
                    // The widget id serves as request code, so each widget keeps its own
                    // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one,
                    // and FLAG_IMMUTABLE is added from API 31, where a mutability flag is
                    // required.
                    val refreshPendingIntent =
                        PendingIntent.getService(ctx, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT < 31) 0 else PendingIntent.FLAG_IMMUTABLE))
                    view.setOnClickPendingIntent(ResourceIds.rootView, refreshPendingIntent)
                } else {
                    view.setViewVisibility(ResourceIds.rl_content, View.VISIBLE)
                    view.setViewVisibility(ResourceIds.ll_no_data, View.GONE)
                    val tempWeatherIcon = weatherData.bigResId
                    // The icon bitmap is drawn at 104 by 105 dp, converted to pixels for the
                    // device density.
                    val width = dpToPx(104f)
                    val height = dpToPx(105f)
                    val bmp = NewsMelteVanHelper.getWeatherBitmap(ctx, tempWeatherIcon, width, height)
                    view.setImageViewBitmap(ResourceIds.iv_weather, bmp)
                    val main = weatherData.main
                    // Without main, the three temperature texts keep whatever the layout already
                    // shows.
                    if (main != null) {
                        view.setTextViewText(ResourceIds.tv_cur_tem_value, main.tempDes)
                        view.setTextViewText(ResourceIds.tv_cur_tem_unit, WeatherConst.getUnit())
                        view.setTextViewText(ResourceIds.tv_tem_rang_value, main.rangTempDesOneUnit)
                    }
                    // A missing weather entry shows an empty description.
                    view.setTextViewText(ResourceIds.tv_weather_desc, weatherData.weather?.getMainDesc(ctx) ?: "")

                    // Seven hourly slots are always filled in order; when the list is shorter,
                    // e.g. 5 entries, slots 5 and 6 receive null.
                    val range = todayHourlyWeatherList.indices
                    (0 until 7).forEach { index ->
                        val weatherBean = if (range.contains(index)) {
                            todayHourlyWeatherList[index]
                        } else {
                            null
                        }
                        when (index) {
                            0 -> NewsMelteVanHelper.setHourlyView(ctx, view, index, weatherBean, ResourceIds.ll_weather_1, ResourceIds.tv_time_1, ResourceIds.iv_weather_icon_1, ResourceIds.tv_tem_1)
                            1 -> NewsMelteVanHelper.setHourlyView(ctx, view, index, weatherBean, ResourceIds.ll_weather_2, ResourceIds.tv_time_2, ResourceIds.iv_weather_icon_2, ResourceIds.tv_tem_2)
                            2 -> NewsMelteVanHelper.setHourlyView(ctx, view, index, weatherBean, ResourceIds.ll_weather_3, ResourceIds.tv_time_3, ResourceIds.iv_weather_icon_3, ResourceIds.tv_tem_3)
                            3 -> NewsMelteVanHelper.setHourlyView(ctx, view, index, weatherBean, ResourceIds.ll_weather_4, ResourceIds.tv_time_4, ResourceIds.iv_weather_icon_4, ResourceIds.tv_tem_4)
                            4 -> NewsMelteVanHelper.setHourlyView(ctx, view, index, weatherBean, ResourceIds.ll_weather_5, ResourceIds.tv_time_5, ResourceIds.iv_weather_icon_5, ResourceIds.tv_tem_5)
                            5 -> NewsMelteVanHelper.setHourlyView(ctx, view, index, weatherBean, ResourceIds.ll_weather_6, ResourceIds.tv_time_6, ResourceIds.iv_weather_icon_6, ResourceIds.tv_tem_6)
                            6 -> NewsMelteVanHelper.setHourlyView(ctx, view, index, weatherBean, ResourceIds.ll_weather_7, ResourceIds.tv_time_7, ResourceIds.iv_weather_icon_7, ResourceIds.tv_tem_7)
                        }
                    }

                    // With at most four entries every one is shown and showDayTimes is true; with
                    // more, the first entry is dropped. E.g. six entries: removing the first
                    // leaves five, and slots 0 to 3 take original entries 1 to 4. An empty list
                    // skips removeAt, so it cannot fail on index 0.
                    val showDayTimes = dailyWeatherList.size <= 4
                    if (!showDayTimes) {
                        dailyWeatherList.removeAt(0)
                    }
                    val dailyWeatherListRange = dailyWeatherList.indices
                    // A missing tempMin or tempMax counts as 0. Index 0 seeds maxTem, so it holds
                    // the true highest maximum.
                    var maxTem = 0
                    var minTem = 0
                    // Only days that exist take part in the temperature range
                    (0 until 4).forEach { index ->
                        if (dailyWeatherListRange.contains(index)) {
                            val weatherBean = dailyWeatherList[index]
                            val tem1 = weatherBean.main?.tempMin?.roundToInt() ?: 0
                            val tem2 = weatherBean.main?.tempMax?.roundToInt() ?: 0
                            // Example: maxima 20, 25, 18 and minima 12, 15, 10 give maxTem 25 and
                            // minTem 10; with no days both stay 0.
                            if (index == 0 || tem2 > maxTem) {
                                maxTem = tem2
                            }
                            if (index == 0 || tem1 < minTem) {
                                minTem = tem1
                            }
                        }
                    }

                    (0 until 4).forEach { index ->
                        val weatherBean = if (dailyWeatherListRange.contains(index)) dailyWeatherList[index] else null
                        // Each of the four day slots gets the same maxTem, minTem and
                        // showDayTimes, so every row shares one temperature range; slots past the
                        // list end get null.
                        when (index) {
                            0 -> NewsMelteVanHelper.setDayView(
                                ctx,
                                view,
                                index,
                                showDayTimes,
                                weatherBean,
                                maxTem,
                                minTem,
                                ResourceIds.tv_day_time_1,
                                ResourceIds.iv_day_weather_icon_1,
                                ResourceIds.tv_day_tem_min_1,
                                ResourceIds.iv_day_tem_1,
                                ResourceIds.tv_day_tem_max_1
                            )

                            1 -> NewsMelteVanHelper.setDayView(
                                ctx,
                                view,
                                index,
                                showDayTimes,
                                weatherBean,
                                maxTem,
                                minTem,
                                ResourceIds.tv_day_time_2,
                                ResourceIds.iv_day_weather_icon_2,
                                ResourceIds.tv_day_tem_min_2,
                                ResourceIds.iv_day_tem_2,
                                ResourceIds.tv_day_tem_max_2
                            )

                            2 -> NewsMelteVanHelper.setDayView(
                                ctx,
                                view,
                                index,
                                showDayTimes,
                                weatherBean,
                                maxTem,
                                minTem,
                                ResourceIds.tv_day_time_3,
                                ResourceIds.iv_day_weather_icon_3,
                                ResourceIds.tv_day_tem_min_3,
                                ResourceIds.iv_day_tem_3,
                                ResourceIds.tv_day_tem_max_3
                            )

                            3 -> NewsMelteVanHelper.setDayView(
                                ctx,
                                view,
                                index,
                                showDayTimes,
                                weatherBean,
                                maxTem,
                                minTem,
                                ResourceIds.tv_day_time_4,
                                ResourceIds.iv_day_weather_icon_4,
                                ResourceIds.tv_day_tem_min_4,
                                ResourceIds.iv_day_tem_4,
                                ResourceIds.tv_day_tem_max_4
                            )
                        }
                    }

                    // With weather shown, a tap opens the app instead of refreshing; here the
                    // request code comes from getRequestCode rather than the widget id.
                    val openIntent = NewsMelteVanHelper.getOpenAppIntent(ctx)
                    val openPendingIntent =
                        PendingIntent.getActivity(
                            ctx,
                            NewsMelteVanHelper.getRequestCode(),
                            openIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT < 31) 0 else PendingIntent.FLAG_IMMUTABLE)
                        )
                    view.setOnClickPendingIntent(ResourceIds.rootView, openPendingIntent)
                }
                view
            }


            // The finished view is pushed on the main dispatcher only after the IO block has
            // returned it.
            withContext(Dispatchers.Main + ExceptionHandler) {
                BigWeatherLayoutUpdate(appWidgetManager, appWidgetId, remoteViews).update()
            }
        }
    }
}
