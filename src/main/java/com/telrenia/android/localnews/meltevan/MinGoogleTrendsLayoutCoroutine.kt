/*
 * Builds the RemoteViews for the small trending-search widget from the first cached search word
 * and its first news item. After recording the update time in MMKV under a per-class key, it sets
 * the title, the date and loading placeholders. It then shows either a no-data panel whose tap
 * asks MelteVanService to refresh widget type 7, or the keyword, traffic and news headline. The
 * headline image is loaded through the caller's CoroutineScope on the IO dispatcher and awaited
 * before the views are returned.
 */
package com.telrenia.android.localnews.meltevan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.tencent.mmkv.MMKV
import app.ads.support.AdHelper
import app.display.AppUtils
import com.telrenia.android.localnews.R
import app.follow.NewsHotKeyRepository
import app.util2.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 小尺寸 google trends 桌面小部件布局模板协程
 */
class MinGoogleTrendsLayoutCoroutine(val context: Context, private val appWidgetId:Int) {

    /**
     * scope is used only to launch the image load; run itself suspends until that load finishes.
     */
    suspend fun run(scope: CoroutineScope): RemoteViews {
        // remember when this widget was last updated
        val key = "last_up_desk_widget_time_" + MinGoogleTrendsMelteVan::class.java.name
        val currentTimeMillis = System.currentTimeMillis()
        try {
            // Same per-class timestamp write as the weather layout; failures are swallowed.
            MMKV.defaultMMKV().p(currentTimeMillis, key)
        } catch (e: Exception) {
            e.toString()
        }

        //创建 RemoteViews
        val views = RemoteViews(context.packageName, R.layout.view_min_trends_desk_widget)
        //title
        views.setTextViewText(R.id.tv_title, context.getString(R.string.App_News_Trend))
        //time
        views.setTextViewText(R.id.tv_time, DateUtils.formatWeekdayDate(context, System.currentTimeMillis(), null))
        //default
        views.setTextViewText(R.id.tv_google_trend, context.getString(R.string.App_Loading_News))
        // These placeholders stay visible wherever an early return below fires before real values
        // replace them.
        views.setTextViewText(R.id.tv_approx_traffic, "-")
        views.setTextViewText(R.id.tv_news_title, context.getString(R.string.App_Loading_News))
        val list = NewsHotKeyRepository.loadSearchWords(false)
        val first = list.firstOrNull()
        // An empty search word list switches to the no-data panel, choosing icon and text by
        // network availability.
        if (first == null) {
            views.setViewVisibility(R.id.rl_content, View.GONE)
            views.setViewVisibility(R.id.ll_no_data, View.VISIBLE)
            if (AdHelper.isNetworkAvailable(context)) {
                views.setImageViewResource(R.id.iv_no_data, R.drawable.ic_newspaper)
                views.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_NoData))
            } else {
                views.setImageViewResource(R.id.iv_no_data, R.drawable.ic_no_network)
                views.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_Comment_Failed_Network))
            }
            val intent = Intent(context, MelteVanService::class.java)
            intent.action = "REFRESH_WIDGET"
            intent.putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
            intent.putExtra("EXTRA_KEY_WIDGET_TYPE", 7)
            // Request code appWidgetId keeps one refresh PendingIntent per widget instance.
            val getService = PendingIntent.getService(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0))
            views.setOnClickPendingIntent(R.id.rootView, getService)
            return views
        }

        views.setViewVisibility(R.id.rl_content, View.VISIBLE)
        views.setViewVisibility(R.id.ll_no_data, View.GONE)

        views.setTextViewText(R.id.tv_google_trend, first.keywords ?: "")
        views.setTextViewText(R.id.tv_approx_traffic, first.formatHot())
        // The static background is set before the image load, so it remains if no bitmap arrives.
        views.setImageViewResource(R.id.iv_bg, R.drawable.bg_min_desk_widget)

        val firstOrNull = first.list?.firstOrNull()
        // When the keyword has no news items, the headline keeps its loading text and no content
        // click handler is set.
        if (firstOrNull == null) {
            return views
        }
        views.setTextViewText(R.id.tv_news_title, firstOrNull.showTitle)
        // The bitmap is requested at 144 by 144 dp with a further 14 dp value, all converted to
        // pixels; awaiting right away makes this a switch to IO, not parallel work.
        val async = scope.async(Dispatchers.IO) {
            val loadNewsBitmap = NewsMelteVanHelper.loadNewsBitmap(context, firstOrNull, AppUtils.dpToPx(144f), AppUtils.dpToPx(144f), AppUtils.dpToPx(14f).toFloat())
            loadNewsBitmap
        }
        val loadNewsBitmap = async.await()
        if (loadNewsBitmap != null) {
            views.setImageViewBitmap(R.id.iv_bg, loadNewsBitmap)
        }
        val intent1 = NewsMelteVanHelper.createNewsIntent(context, 0, 0)
        val pendingIntent = PendingIntent.getActivity(context, NewsMelteVanHelper.getRequestCode(), intent1, PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0))
        // The news tap is bound to notice_root, while the no-data refresh uses rootView.
        views.setOnClickPendingIntent(R.id.notice_root, pendingIntent)
        return views
    }

}
