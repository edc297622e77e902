/*
 * Builds the RemoteViews for a four-slot news desk widget. It records a refresh timestamp, fills
 * the titles with loading text and fetches news on the IO dispatcher, then takes one of two paths.
 * With no news it shows a no-data panel whose icon and text depend on network availability, and
 * makes the whole widget a refresh trigger for MelteVanService. With news it runs the weather load
 * and four cover loads in parallel inside the caller's scope and waits for all of them. It then
 * fills in the location, the weather and each present slot's cover, title, media flag and click
 * intent.
 */
package com.telrenia.android.localnews.meltevan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.ads.support.AdHelper
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.telrenia.android.localnews.meltevan.ShowNewsListContinuation as NewsListFetchSuspend
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class BigNewsWidgetLayoutBuilder(private val context: Context, private val appWidgetId: Int) {

    suspend fun build(scope: CoroutineScope): RemoteViews {
        // Remember when this widget was last refreshed
        try {
            MMKV.l().p(System.currentTimeMillis(),"last_up_desk_widget_time_${BigNewsMelteVan::class.java.name}")
        } catch (e: Exception) {
            e.toString()
        }
        // All four titles start as loading text, and a slot with no news item keeps it; for
        // example, a two-item list leaves titles 3 and 4 showing the loading string.
        val remoteViews = RemoteViews(context.packageName, LayoutRes.view_big_news_desk_widget)
        remoteViews.setTextViewText(ResourceIds.tv_app_name, context.getString(StringRes.App_Name))
        remoteViews.setTextViewText(ResourceIds.tv_news_title_1, context.getString(StringRes.App_Loading_News))
        remoteViews.setTextViewText(ResourceIds.tv_news_title_2, context.getString(StringRes.App_Loading_News))
        remoteViews.setTextViewText(ResourceIds.tv_news_title_3, context.getString(StringRes.App_Loading_News))
        remoteViews.setTextViewText(ResourceIds.tv_news_title_4, context.getString(StringRes.App_Loading_News))

        // build suspends here until the fetch returns, and the rest of the method depends on its
        // result; only indexes 0 to 3 of the list are ever read.
        val newsList = withContext(Dispatchers.IO) {
            NewsListFetchSuspend.fetch(4)
        }
        // An empty result hides the content area and shows the no-data panel instead.
        if (newsList.isEmpty()) {
            remoteViews.setViewVisibility(ResourceIds.rl_content, View.GONE)
            remoteViews.setViewVisibility(ResourceIds.ll_no_data, View.VISIBLE)
            if (AdHelper.isNetworkAvailable(context)) {
                remoteViews.setImageViewResource(ResourceIds.iv_no_data, DrawableIds.ic_newspaper)
                remoteViews.setTextViewText(ResourceIds.tv_no_data, context.getString(StringRes.App_NoData))
            } else {
                remoteViews.setImageViewResource(ResourceIds.iv_no_data, DrawableIds.ic_no_network)
                remoteViews.setTextViewText(ResourceIds.tv_no_data, context.getString(StringRes.App_Comment_Failed_Network))
            }
            // Tapping anywhere on the empty widget asks MelteVanService to refresh this widget
            // id.
            val refresh = Intent(context, MelteVanService::class.java)
            refresh.action = "REFRESH_WIDGET"
            refresh.putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
            refresh.putExtra("EXTRA_KEY_WIDGET_TYPE", 3)
            // The widget id is the request code, so each widget instance gets its own service
            // PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras when the same id is
            // rebuilt.
            val pendingRefresh = PendingIntent.getService(context, appWidgetId, refresh,
                PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE
                } else {
                    0
                }
            )
            remoteViews.setOnClickPendingIntent(ResourceIds.rootView, pendingRefresh)
        } else {
            remoteViews.setViewVisibility(ResourceIds.rl_content, View.VISIBLE)
            remoteViews.setViewVisibility(ResourceIds.ll_no_data, View.GONE)
            // news1 is always present because the list is non-empty here, and the later slots are
            // null when the list is short; for example, with size 2, news3 and news4 are null.
            val news1 = newsList[0]
            val news2 = if (newsList.size > 1) newsList[1] else null
            val news3 = if (newsList.size > 2) newsList[2] else null
            val news4 = if (newsList.size > 3) newsList[3] else null
            // All five jobs start before any await, so the weather read and the four cover loads
            // overlap on the IO dispatcher; an exception thrown in a job is rethrown by its await.
            val weatherJob = scope.async(Dispatchers.IO) {
                WeatherLoader().load()
            }
            val bitmap1Job = scope.async(Dispatchers.IO) {
                FirstNewsCoverLoader(context, news1).load()
            }
            val bitmap2Job = scope.async(Dispatchers.IO) {
                // NewsCoverLoader accepts a null item and returns a null bitmap for it.
                NewsCoverLoader(context, news2).load()
            }
            val bitmap3Job = scope.async(Dispatchers.IO) {
                NewsCoverLoader(context, news3).load()
            }
            val bitmap4Job = scope.async(Dispatchers.IO) {
                NewsCoverLoader(context, news4).load()
            }

            val bitmap1 = bitmap1Job.await()
            val bitmap2 = bitmap2Job.await()
            val bitmap3 = bitmap3Job.await()
            val bitmap4 = bitmap4Job.await()
            // The weather result itself is discarded; awaiting it only makes the cache read below
            // happen after WeatherLoader.load has finished.
            weatherJob.await()

            remoteViews.setTextViewText(ResourceIds.tv_location, CityLocator.getDisplayName())
            // 天气相关数据
            val weatherInfo = WeatherCache.getLocalWeather(CityLocator.getCurrentCity())
            // If there is no cached weather, the icon and temperature keep their layout defaults;
            // if main is null, only the icon is set.
            if (weatherInfo != null) {
                remoteViews.setImageViewResource(ResourceIds.iv_weather, weatherInfo.resId)
                val main = weatherInfo.main
                if (main != null) {
                    remoteViews.setTextViewText(ResourceIds.tv_tem_value, main.tempDes)
                    remoteViews.setTextViewText(ResourceIds.tv_tem_unit, WeatherConst.unit)
                }
            }

            remoteViews.setImageViewBitmap(ResourceIds.iv_news_cover_1, bitmap1)
            remoteViews.setTextViewText(ResourceIds.tv_news_title_1, news1.title)
            // Voice is checked before video, so an item that reports both gets the audio icon;
            // otherwise the flag is hidden.
            if (news1.isVoiceNews()) {
                remoteViews.setViewVisibility(ResourceIds.iv_flg_1, View.VISIBLE)
                remoteViews.setImageViewResource(ResourceIds.iv_flg_1, DrawableIds.ic_audio_frequency_list)
            } else if (news1.isVideoNews()) {
                remoteViews.setViewVisibility(ResourceIds.iv_flg_1, View.VISIBLE)
                remoteViews.setImageViewResource(ResourceIds.iv_flg_1, DrawableIds.icon_video)
            } else {
                remoteViews.setViewVisibility(ResourceIds.iv_flg_1, View.GONE)
            }
            val click1 = NewsMelteVanHelper.newsIntent(context, news1.id, news1.newsId)
            // Each slot asks requestCode() for its own code, because PendingIntents whose intents
            // match apart from extras and share a request code would overwrite each other under
            // FLAG_UPDATE_CURRENT.
            val pendingIntent1 = PendingIntent.getActivity(context, NewsMelteVanHelper.requestCode(), click1,
                PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE
                } else {
                    0
                }
            )
            remoteViews.setOnClickPendingIntent(ResourceIds.ll_news_1, pendingIntent1)

            remoteViews.setImageViewBitmap(ResourceIds.iv_news_cover_2, bitmap2)
            // When news2 is null, its title keeps the loading text, no click intent is set and the
            // flag's visibility is left as in the layout; slots 3 and 4 follow the same rule.
            if (news2 != null) {
                remoteViews.setTextViewText(ResourceIds.tv_news_title_2, news2.title)
                if (news2.isVoiceNews()) {
                    remoteViews.setViewVisibility(ResourceIds.iv_flg_2, View.VISIBLE)
                    remoteViews.setImageViewResource(ResourceIds.iv_flg_2, DrawableIds.ic_audio_frequency_list)
                } else if (news2.isVideoNews()) {
                    remoteViews.setViewVisibility(ResourceIds.iv_flg_2, View.VISIBLE)
                    remoteViews.setImageViewResource(ResourceIds.iv_flg_2, DrawableIds.icon_video)
                } else {
                    remoteViews.setViewVisibility(ResourceIds.iv_flg_2, View.GONE)
                }

                val click2 = NewsMelteVanHelper.newsIntent(context, news2.id, news2.newsId)
                val pendingIntent2 = PendingIntent.getActivity(context, NewsMelteVanHelper.requestCode(), click2,
                    PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        0
                    }
                )
                remoteViews.setOnClickPendingIntent(ResourceIds.ll_news_2, pendingIntent2)
            }
            remoteViews.setImageViewBitmap(ResourceIds.iv_news_cover_3, bitmap3)
            if (news3 != null) {
                remoteViews.setTextViewText(ResourceIds.tv_news_title_3, news3.title)
                if (news3.isVoiceNews()) {
                    remoteViews.setViewVisibility(ResourceIds.iv_flg_3, View.VISIBLE)
                    remoteViews.setImageViewResource(ResourceIds.iv_flg_3, DrawableIds.ic_audio_frequency_list)
                } else if (news3.isVideoNews()) {
                    remoteViews.setViewVisibility(ResourceIds.iv_flg_3, View.VISIBLE)
                    remoteViews.setImageViewResource(ResourceIds.iv_flg_3, DrawableIds.icon_video)
                } else {
                    remoteViews.setViewVisibility(ResourceIds.iv_flg_3, View.GONE)
                }


                val click3 = NewsMelteVanHelper.newsIntent(context, news3.id, news3.newsId)
                val pendingIntent3 = PendingIntent.getActivity(context, NewsMelteVanHelper.requestCode(), click3,
                    PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        0
                    }
                )
                remoteViews.setOnClickPendingIntent(ResourceIds.ll_news_3, pendingIntent3)
            }
            // bitmap4 comes from a load on news4, which may be null, so this can pass a null
            // bitmap.
            remoteViews.setImageViewBitmap(ResourceIds.iv_news_cover_4, bitmap4)
            if (news4 != null) {
                remoteViews.setTextViewText(ResourceIds.tv_news_title_4, news4.title)
                if (news4.isVoiceNews()) {
                    remoteViews.setViewVisibility(ResourceIds.iv_flg_4, View.VISIBLE)
                    remoteViews.setImageViewResource(ResourceIds.iv_flg_4, DrawableIds.ic_audio_frequency_list)
                } else if (news4.isVideoNews()) {
                    remoteViews.setViewVisibility(ResourceIds.iv_flg_4, View.VISIBLE)
                    remoteViews.setImageViewResource(ResourceIds.iv_flg_4, DrawableIds.icon_video)
                } else {
                    remoteViews.setViewVisibility(ResourceIds.iv_flg_4, View.GONE)
                }


                val click4 = NewsMelteVanHelper.newsIntent(context, news4.id, news4.newsId)
                val pendingIntent4 = PendingIntent.getActivity(context, NewsMelteVanHelper.requestCode(), click4,
                    PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        0
                    }
                )
                remoteViews.setOnClickPendingIntent(ResourceIds.ll_news_4, pendingIntent4)
            }
        }
        // Both branches return this same RemoteViews object.
        return remoteViews
    }
}
