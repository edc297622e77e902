/*
 * Builds the RemoteViews for the small weather widget. It passes the time to MMKV with errors
 * swallowed, asks WeatherCache to refresh the current city, and then reads that city's cached
 * local weather. With no weather it shows a no-data panel whose tap sends MelteVanService a
 * refresh request. With weather it draws the condition icon, the temperatures and a description,
 * and the whole widget opens the weather screen. Unlike the trends builder, it takes no scope and
 * switches no dispatcher itself.
 */
package com.telrenia.android.localnews.meltevan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import app.ads.support.AdHelper
import app.display.AppUtils
import app.location.CityLocator
import app.mmkv.WeatherCache

class MinWeatherLayoutCoroutine(
    private val context: Context, private val appWidgetId: Int
) {
    suspend operator fun invoke(): RemoteViews {
        try {
            MMKV.l().p(
                System.currentTimeMillis(),
                "last_up_desk_widget_time_${MinWeatherMelteVan::class.java.name}"
            )
        } catch (e: Exception) {
            e.toString()
        }
        val rv = RemoteViews(context.packageName, R.layout.view_min_weather_desk_widget)
        // The refresh is requested before the read, so the read below sees new data only if
        // refreshWeather finishes before it returns.
        WeatherCache.refreshWeather(CityLocator.currentCity, "Local")
        val city = CityLocator.currentCity
        val weather: WeatherInfo? = WeatherCache.getLocalWeather(city)
        if (weather == null) {
            rv.setViewVisibility(R.id.rl_content, View.GONE)
            rv.setViewVisibility(R.id.ll_no_data, View.VISIBLE)
            // Online but empty shows no data; offline shows a network failure.
            if (AdHelper.isNetworkAvailable(context)) {
                rv.setImageViewResource(R.id.iv_no_data, R.drawable.ic_newspaper)
                rv.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_NoData))
            } else {
                rv.setImageViewResource(R.id.iv_no_data, R.drawable.ic_no_network)
                rv.setTextViewText(
                    R.id.tv_no_data,
                    context.getString(R.string.App_Comment_Failed_Network)
                )
            }
            val intent = Intent(context, MelteVanService::class.java)
            intent.action = "REFRESH_WIDGET"
            intent.putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
            // Type 4 and the widget id tell MelteVanService what to refresh; the widget id is
            // also the request code, so there is one refresh intent per instance.
            intent.putExtra("EXTRA_KEY_WIDGET_TYPE", 4)
            // The flags match the trends widget: update extras in place, and immutable on API 31
            // and up.
            val pendingIntent = PendingIntent.getService(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT < 31) 0 else PendingIntent.FLAG_IMMUTABLE)
            )
            rv.setOnClickPendingIntent(R.id.rootView, pendingIntent)
            return rv
        }

        rv.setViewVisibility(R.id.rl_content, View.VISIBLE)
        rv.setViewVisibility(R.id.ll_no_data, View.GONE)

        val resIcon = weather.bigResId
        val weatherImageHeight = AppUtils.dpToPx(95f)
        val weatherImageWidth = AppUtils.dpToPx(81f)
        // The icon resource is decoded at 81dp wide by 95dp high, passed width first.
        val bitmap = NewsMelteVanHelper.loadResourceBitmap(
            context, resIcon,
            weatherImageWidth, weatherImageHeight
        )
        rv.setImageViewBitmap(R.id.iv_weather, bitmap)
        // If main is null, all three temperature fields keep whatever the layout already holds.
        weather.main?.let { main ->
            rv.setTextViewText(R.id.tv_cur_tem_value, main.tempDes)
            rv.setTextViewText(R.id.tv_cur_tem_unit, WeatherConst.getUnit())
            rv.setTextViewText(R.id.tv_tem_rang_value, main.rangTempDesOneUnit)
        }

        // A missing weather description becomes an empty string.
        val weatherDesc = weather.weather?.getMainDesc(context).orEmpty()
        rv.setTextViewText(R.id.tv_weather_desc, weatherDesc)

        // The root click replaces the refresh target used in the no-data case; a fresh request
        // code keeps this PendingIntent distinct.
        val intent = NewsMelteVanHelper.createWeatherIntent(context)
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                NewsMelteVanHelper.nextRequestCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT < 31) 0 else PendingIntent.FLAG_IMMUTABLE)
            )
        rv.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        return rv
    }
}
