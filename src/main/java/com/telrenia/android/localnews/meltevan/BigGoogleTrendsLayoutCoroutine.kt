/*
 * Builds the RemoteViews for the large trends widget from the first cached trending keyword and
 * its first news item. It passes the current time to MMKV with any exception swallowed, then fills
 * the header with the title and the weekday date, and sets loading placeholders. Without a trend
 * it shows a no-data panel that taps through to MelteVanService for a refresh. Otherwise it shows
 * the keyword, its traffic figure and the news title, loads the image on Dispatchers.IO through
 * the caller's scope, and adds two activity taps from NewsMelteVanHelper intents.
 */
package com.telrenia.android.localnews.meltevan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.util2.DateUtils
import app.ads.support.AdHelper
import app.follow.NewsHotKeyRepository
import app.display.AppUtils

class BigGoogleTrendsLayoutCoroutine(
    private val context: Context, private val appWidgetId: Int
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): RemoteViews {
        try {
            // Any Exception from this call is caught, so widget building goes on without it.
            MMKV.l().p(
                System.currentTimeMillis(),
                "last_up_desk_widget_time_${BigGoogleTrendsMelteVan::class.java.name}"
            )
        } catch (e: Exception) {
            e.toString()
        }

        val rv = RemoteViews(
            context.packageName,
            R.layout.view_big_trends_desk_widget
        )
        rv.setTextViewText(R.id.tv_title, context.getString(R.string.App_News_Trend))
        val formatWeekdayDate = DateUtils.formatWeekdayDate(
            context, System.currentTimeMillis(),
            null
        )
        rv.setTextViewText(R.id.tv_time, formatWeekdayDate)

        // Placeholders are set first; the data path overwrites them, and the no-data path hides
        // the panel that holds them.
        rv.setTextViewText(R.id.tv_google_trend, context.getString(R.string.App_Loading_News))
        rv.setTextViewText(R.id.tv_approx_traffic, "-")
        rv.setTextViewText(R.id.tv_news_title, context.getString(R.string.App_Loading_News))

        // Only the first trend is used; an empty list gives null and leads to the no-data panel.
        val dailyTrendingNewsInfo: DailyTrendingNewsInfo? =
            NewsHotKeyRepository.loadSearchWords(false).firstOrNull()
        if (dailyTrendingNewsInfo == null) {
            rv.setViewVisibility(R.id.rl_content, View.GONE)
            rv.setViewVisibility(R.id.ll_no_data, View.VISIBLE)
            // The panel's icon and message depend on network state: an empty result while online
            // reads as no data, and one while offline reads as a network failure.
            if (AdHelper.isNetworkAvailable(context)) {
                rv.setImageViewResource(R.id.iv_no_data, R.drawable.ic_newspaper)
                rv.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_NoData))
            } else {
                rv.setImageViewResource(R.id.iv_no_data, R.drawable.ic_no_network)
                rv.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_Comment_Failed_Network))
            }
            // Type 8 and the widget id tell MelteVanService what to refresh. The widget id is also
            // the request code, so each widget instance gets its own refresh PendingIntent.
            val intent = Intent(context, MelteVanService::class.java)
            intent.action = "REFRESH_WIDGET"
            intent.putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
            intent.putExtra("EXTRA_KEY_WIDGET_TYPE", 8)
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
            // FLAG_IMMUTABLE is added only on API 31 and up, where a mutability flag is required.
            val pendingIntent = PendingIntent.getService(
                context,
                appWidgetId,
                intent,
                (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
            )
            rv.setOnClickPendingIntent(R.id.rootView, pendingIntent)
            return rv
        }

        // Both visibilities are set explicitly because this layout replaces whatever state the
        // widget showed before.
        rv.setViewVisibility(R.id.rl_content, View.VISIBLE)
        rv.setViewVisibility(R.id.ll_no_data, View.GONE)

        // A null keyword shows as an empty string rather than keeping the loading text.
        rv.setTextViewText(R.id.tv_google_trend, dailyTrendingNewsInfo.keywords.orEmpty())
        rv.setTextViewText(R.id.tv_approx_traffic, dailyTrendingNewsInfo.formatHot())

        val news: News? = dailyTrendingNewsInfo.list?.firstOrNull()
        // A trend with no news keeps the keyword but hides the image and sets no tap targets.
        if (news == null) {
            rv.setTextViewText(R.id.tv_news_title, context.getString(R.string.App_ViewHideNews))
            rv.setViewVisibility(R.id.iv_news_image, View.GONE)
            return rv
        }
        val title = news.showTitle
        rv.setTextViewText(R.id.tv_news_title, title)

        // async followed at once by await runs the load on the IO pool and suspends here until the
        // bitmap, possibly null, is ready.
        val newsImage = coroutineScope.async(Dispatchers.IO) {
            NewsImageLoadCoroutine(context, news).invoke()
        }.await()
        rv.setImageViewBitmap(R.id.iv_news_image, newsImage)

        // tap on the news item
        val intent = NewsMelteVanHelper.createNewsIntent(context, news.id, news.newsId)
        // A fresh request code keeps this PendingIntent separate from the header's, since
        // PendingIntent matching ignores extras and would otherwise let the two intents overwrite
        // each other's.
        val detailPendingIntent = PendingIntent.getActivity(
            context, NewsMelteVanHelper.nextRequestCode(), intent,
            (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
        )
        rv.setOnClickPendingIntent(R.id.ll_news_item, detailPendingIntent)

        // tap on the widget header, no news ids
        val homeIntent = NewsMelteVanHelper.createNewsIntent(context, 0, 0)
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                NewsMelteVanHelper.nextRequestCode(),
                homeIntent,
                (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
            )
        rv.setOnClickPendingIntent(R.id.notice_root, pendingIntent)

        return rv
    }

    /**
     * Converts 60dp height, 38dp width and a 59dp radius to pixels and passes them to
     * loadNewsBitmap in that height, width, radius order.
     */
    private class NewsImageLoadCoroutine(private val context: Context, private val news: News) {
        suspend operator fun invoke(): Bitmap? {
            val loadImageHeight = AppUtils.dpToPx(60f)
            val loadImageWidth = AppUtils.dpToPx(38f)
            val centerRadius = AppUtils.dpToPx(59f).toFloat()
            val bitmap = NewsMelteVanHelper.loadNewsBitmap(
                context, news,
                loadImageHeight, loadImageWidth, centerRadius
            )
            return bitmap
        }
    }
}
