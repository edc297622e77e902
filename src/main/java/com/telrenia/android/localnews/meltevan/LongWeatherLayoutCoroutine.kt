/*
 * Builds the RemoteViews for the long weather home-screen widget from cached weather for the
 * current city. It first stores the current time under a per-widget-class key in the default MMKV.
 * It then takes one of two paths: a no-data panel whose tap asks MelteVanService to refresh this
 * widget, or current conditions plus four forecast slots and a tap that opens the weather screen.
 * The hourly list is read on the IO dispatcher, so run must be called from a coroutine.
 */
package com.telrenia.android.localnews.meltevan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import app.ads.support.AdHelper
import app.display.AppUtils
import app.location.CityLocator
import app.mmkv.WeatherCache
import com.telrenia.android.localnews.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 长天气 桌面小部件布局模板协程
 */
class LongWeatherLayoutCoroutine(val context: Context, private val appWidgetId:Int) {

    /**
     * Both exits return a fully populated RemoteViews; nothing here posts it to AppWidgetManager.
     */
    suspend fun run(): RemoteViews {
        // remember when this widget was last updated
        val key = "last_up_desk_widget_time_" + LongWeatherMelteVan::class.java.name
        val currentTimeMillis = System.currentTimeMillis()
        // Any exception from the MMKV write is caught and dropped, so a storage failure never
        // stops the layout from being built.
        try {
            MMKV.defaultMMKV().p(currentTimeMillis, key)
        } catch (e: Exception) {
            e.toString()
        }

        //创建 RemoteViews
        val views = RemoteViews(context.packageName, R.layout.view_long_weather_desk_widget)

        WeatherCache.getTodayHoursFromNow(CityLocator.getCurrentCity()) as ArrayList<WeatherInfo>
        val localWeather = WeatherCache.getLocalWeather(CityLocator.getCurrentCity())

        // With no cached weather for the current city, the content area is hidden and the no-data
        // panel shown instead, its icon and text chosen by whether a network is available.
        if (localWeather == null) {
            views.setViewVisibility(R.id.rl_content, View.GONE)
            views.setViewVisibility(R.id.ll_no_data, View.VISIBLE)
            if (AdHelper.isNetworkAvailable(context)) {
                views.setImageViewResource(R.id.iv_no_data, R.drawable.ic_newspaper)
                views.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_NoData))
            } else {
                views.setImageViewResource(R.id.iv_no_data, R.drawable.ic_no_network)
                views.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_Comment_Failed_Network))
            }
            // Tapping the no-data panel sends REFRESH_WIDGET to MelteVanService with this widget's
            // id and type 5; the trends layout sends type 7 for the same action.
            val intent = Intent(context, MelteVanService::class.java)
            intent.action = "REFRESH_WIDGET"
            intent.putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
            intent.putExtra("EXTRA_KEY_WIDGET_TYPE", 5)
            // Using appWidgetId as request code gives each widget instance its own PendingIntent,
            // and FLAG_UPDATE_CURRENT overwrites its extras; Android 12 and later require an
            // explicit mutability flag, hence FLAG_IMMUTABLE from S on.
            val getService = PendingIntent.getService(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0))
            views.setOnClickPendingIntent(R.id.rootView, getService)
            return views
        }

        views.setViewVisibility(R.id.rl_content, View.VISIBLE)
        views.setViewVisibility(R.id.ll_no_data, View.GONE)

        val bigResId = localWeather.bigResId
        // The weather icon bitmap is decoded at 104 by 105 dp, converted to pixels.
        val width = AppUtils.dpToPx(104f)
        val height = AppUtils.dpToPx(105f)
        val loadWeatherBitmap = NewsMelteVanHelper.loadWeatherBitmap(context, bigResId, width, height)
        views.setImageViewBitmap(R.id.iv_weather, loadWeatherBitmap)
        //weather
        val weatherMain = localWeather.main
        // Without main data, the three temperature views keep whatever the layout defines.
        if (weatherMain != null) {
            views.setTextViewText(R.id.tv_cur_tem_value, weatherMain.tempDes)
            views.setTextViewText(R.id.tv_cur_tem_unit, WeatherConst.unit)
            views.setTextViewText(R.id.tv_tem_rang_value, weatherMain.rangTempDesOneUnit)
        }
        views.setTextViewText(R.id.tv_weather_desc, localWeather.weather?.getMainDesc(context) ?: "")

        //24小时天气-获取今天4个时间点的天气
        val weatherList = withContext(Dispatchers.IO){
            NextWeatherListCoroutine().run()
        }
        // needMinusTem is true only when the list holds four or fewer entries; a longer list loses
        // its first entry instead. Example: 6 entries become 5, slots show indices 0 to 3,
        // needMinusTem is false; 3 entries stay, slot 3 gets a null model and needMinusTem is
        // true.
        var needMinusTem: Boolean = weatherList.size <= 4
        if (weatherList.size > 4) {
            weatherList.removeAt(0)
        }
        val s = weatherList.size
        // Each of the four fixed slots has its own container, time, icon and temperature view ids;
        // bindWeatherItem receives the slot index and a possibly null model.
        for (i in 0 until 4) {
            val model = if (i < s) weatherList.get(i) else null
            when (i) {
                0 -> {
                    NewsMelteVanHelper.bindWeatherItem(context, i, needMinusTem, model, views, R.id.ll_weather_1, R.id.tv_time_1, R.id.iv_weather_icon_1, R.id.tv_tem_1)
                }
                1 -> {
                    NewsMelteVanHelper.bindWeatherItem(context, i, needMinusTem, model, views, R.id.ll_weather_2, R.id.tv_time_2, R.id.iv_weather_icon_2, R.id.tv_tem_2)
                }
                2 -> {
                    NewsMelteVanHelper.bindWeatherItem(context, i, needMinusTem, model, views, R.id.ll_weather_3, R.id.tv_time_3, R.id.iv_weather_icon_3, R.id.tv_tem_3)
                }
                3 -> {
                    NewsMelteVanHelper.bindWeatherItem(context, i, needMinusTem, model, views, R.id.ll_weather_4, R.id.tv_time_4, R.id.iv_weather_icon_4, R.id.tv_tem_4)
                }
            }
        }

        val intent1 = NewsMelteVanHelper.createWeatherIntent(context)
        // Content taps open the weather screen; the request code comes from getRequestCode rather
        // than the widget id.
        val pendingIntent = PendingIntent.getActivity(context, NewsMelteVanHelper.getRequestCode(), intent1, PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0))
        views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        return views
    }
}
