/*
 * Builds the RemoteViews for one widget id of the long news desk widget. It stores the current
 * time under a per-class key and refills the shared LongNewsMelteVan.newsList. It then picks one
 * of two layouts. The first is an empty-state panel whose tap asks MelteVanService to refresh. The
 * second is the content view, whose list rows come from MyWidgetService and whose row taps go to
 * WidgetClickReceiver. Before the content view is returned, weather details and up to three
 * thumbnails are loaded in parallel in the caller's scope, and the loaded thumbnails are put into
 * LongNewsMelteVan.bitmapCache.
 */
package com.telrenia.android.localnews.meltevan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.mmkv.WeatherCache
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.tencent.mmkv.MMKV
import app.display.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.location.CityLocator
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.ads.support.AdHelper

class SetLongNewsMelteVanLayoutLambda(private val appContext: Context, private val appWidgetId: Int): suspend (CoroutineScope) -> RemoteViews? {
    override suspend fun invoke(scope: CoroutineScope): RemoteViews {
        // The key embeds the LongNewsMelteVan class name, so this time is kept apart from other
        // widget types.
        val widgetKey = """last_up_desk_widget_time_${LongNewsMelteVan::class.java.name}"""
        val curTime = System.currentTimeMillis()
        // Any exception from the store is caught and dropped, so a storage failure never stops the
        // widget from being built.
        try {
            MMKV.l().p(curTime, widgetKey)
        } catch (e: Exception) {
            e.toString()
        }
        // The app name and three loading placeholders are set before the fetch, and both paths
        // below return these same views.
        val views = RemoteViews(appContext.packageName, LayoutRes.view_long_news_desk_widget).apply {
            setTextViewText(ResourceIds.tv_app_name, appContext.getString(StringRes.App_Name))
            setTextViewText(ResourceIds.tv_news_title_1, appContext.getString(StringRes.App_Loading_News))
            setTextViewText(ResourceIds.tv_news_title_2, appContext.getString(StringRes.App_Loading_News))
            setTextViewText(ResourceIds.tv_news_title_3, appContext.getString(StringRes.App_Loading_News))
        }
        // The fetch runs on the IO dispatcher, and the whole list is swapped inside the lock, so
        // code that synchronizes on newsList never sees it half cleared.
        val fetched = withContext(Dispatchers.IO) { NewsMelteVanHelper.getNewsList(3) }
        synchronized(LongNewsMelteVan.newsList) {
            LongNewsMelteVan.newsList.clear()
            LongNewsMelteVan.newsList.addAll(fetched)
        }
        LongNewsMelteVan.newsList.forEach {
            it.newsId
            it.showTitle
        }
        // This is the empty path. The icon and text depend on network state, and tapping anywhere
        // on the root sends REFRESH_WIDGET with this widget id and type 2.
        if (LongNewsMelteVan.newsList.isEmpty()) {
            views.setViewVisibility(ResourceIds.rl_content, View.GONE)
            views.setViewVisibility(ResourceIds.ll_no_data, View.VISIBLE)
            if (AdHelper.isNetworkAvailable(appContext)) {
                views.setImageViewResource(ResourceIds.iv_no_data, DrawableIds.ic_newspaper)
                views.setTextViewText(ResourceIds.tv_no_data, appContext.getString(StringRes.App_NoData))
            } else {
                views.setImageViewResource(ResourceIds.iv_no_data, DrawableIds.ic_no_network)
                views.setTextViewText(ResourceIds.tv_no_data, appContext.getString(StringRes.App_Comment_Failed_Network))
            }
            val intent = Intent(appContext, MelteVanService::class.java).apply {
                action = "REFRESH_WIDGET"
                putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
                putExtra("EXTRA_KEY_WIDGET_TYPE", 2)
            }
            // Using appWidgetId as the request code gives each widget its own PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes its extras.
            val pendingIntent = PendingIntent.getService(appContext, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
            views.setOnClickPendingIntent(ResourceIds.rootView, pendingIntent)
            return views
        }
        views.setViewVisibility(ResourceIds.rl_content, View.VISIBLE)
        views.setViewVisibility(ResourceIds.ll_no_data, View.GONE)
        views.setViewVisibility(ResourceIds.tv_loading_tip, View.GONE)
        views.setViewVisibility(ResourceIds.list_view, View.VISIBLE)
        // first() cannot fail on this path, because the empty case has already returned. Items 2
        // and 3 are null when the list is shorter.
        val bitmapNewsNo1 = LongNewsMelteVan.newsList.first() as News
        val bitmapNewsNo2 = LongNewsMelteVan.newsList.getOrNull(1) as News?
        val bitmapNewsNo3 = LongNewsMelteVan.newsList.getOrNull(2) as News?
        val weatherTemp = scope.async(Dispatchers.IO) { WeatherCache.getWeatherDetail(CityLocator.getCurrentCity(), "Local") }
        val bitmapTemp1 = scope.async(Dispatchers.IO) { NewsMelteVanHelper.loadNewsBitmap(appContext, bitmapNewsNo1, AppUtils.dpToPx(40f), AppUtils.dpToPx(40f), AppUtils.dpToPx(4f).toFloat()) }
        val bitmapTemp2 = scope.async(Dispatchers.IO) { if (bitmapNewsNo2 == null) null else NewsMelteVanHelper.loadNewsBitmap(appContext, bitmapNewsNo2, AppUtils.dpToPx(40f), AppUtils.dpToPx(40f), AppUtils.dpToPx(4f).toFloat()) }
        val bitmapTemp3 = scope.async(Dispatchers.IO) { if (bitmapNewsNo3 == null) null else NewsMelteVanHelper.loadNewsBitmap(appContext, bitmapNewsNo3, AppUtils.dpToPx(40f), AppUtils.dpToPx(40f), AppUtils.dpToPx(4f).toFloat()) }
        // An exception thrown inside any of these jobs is rethrown at its await.
        val bitmapImg1 = bitmapTemp1.await()
        val bitmapImg2 = bitmapTemp2.await()
        val bitmapImg3 = bitmapTemp3.await()
        // Only the completion of the weather job is awaited, so the local weather read below runs
        // after it has finished.
        weatherTemp.await()
        // Each thumbnail is cached under its item's firstImg. A failed put is printed and skipped,
        // so the remaining entries are still stored.
        if (bitmapImg1 != null) {
            try {
                LongNewsMelteVan.bitmapCache.put(bitmapNewsNo1.firstImg, bitmapImg1)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
        if (bitmapNewsNo2?.firstImg != null && bitmapImg2 != null) {
            try {
                LongNewsMelteVan.bitmapCache.put(bitmapNewsNo2.firstImg, bitmapImg2)
            } catch (th2: Throwable) {
                th2.printStackTrace()
            }
        }
        if (bitmapNewsNo3?.firstImg != null && bitmapImg3 != null) {
            try {
                LongNewsMelteVan.bitmapCache.put(bitmapNewsNo3.firstImg, bitmapImg3)
            } catch (th3: Throwable) {
                th3.printStackTrace()
            }
        }
        views.setTextViewText(ResourceIds.tv_location, CityLocator.getDisplayName())
        val weatherInfo = WeatherCache.getLocalWeather(CityLocator.getCurrentCity())
        // When no weather info is cached, or its main part is null, the weather views keep their
        // layout defaults.
        if (weatherInfo != null) {
            views.setImageViewResource(ResourceIds.iv_weather, weatherInfo.resId)
            weatherInfo.main?.let { weatherMain ->
                views.setTextViewText(ResourceIds.tv_tem_value, weatherMain.tempDes)
                views.setTextViewText(ResourceIds.tv_tem_unit, WeatherConst.getUnit())
            }
        }
        val intent2 = Intent(appContext, LongNewsMelteVan.Companion.MyWidgetService::class.java)
        intent2.putExtra("appWidgetId", appWidgetId)
        // Setting data from the intent's own URI makes intents that differ only in extras compare
        // as different, so each widget id gets its own remote adapter.
        intent2.data = Uri.parse(intent2.toUri(1))
        views.setRemoteAdapter(ResourceIds.list_view, intent2)
        val intent3 = Intent(appContext, WidgetClickReceiver::class.java)
        intent3.action = WidgetClickReceiver.clickAction.value
        intent3.putExtra("appWidgetId", appWidgetId)
        intent3.data = Uri.parse(intent3.toUri(1))
        // Request code 0 is shared by every widget, but the per-widget data keeps the
        // PendingIntents distinct. On S and later, FLAG_MUTABLE lets each row's fill-in intent
        // merge into this template.
        views.setPendingIntentTemplate(ResourceIds.list_view, PendingIntent.getBroadcast(appContext, 0, intent3, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT))
        return views
    }
}
