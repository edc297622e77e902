package com.telrenia.android.localnews.meltevan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import app.api.ApiClient
import app.display.AppUtils
import app.location.CityLocator
import app.resource.DrawableIds
import app.syvonex.getNewsCover
import app.syvonex.queryZalveVanInfo
import app.util2.ImageProcessor
import app.zalvevan.LazyInitializer
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.QueryCityReportResp
import com.telrenia.android.localnews.network.rsp.TopNewsResp
import com.telrenia.android.localnews.ui.splash.SplashActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import news.repository.DbNewsRepository

/*
 * NewsMelteVanHelper's members over the news, the news database and the server, which the news
 * widgets call (they wait with those parts; NewsMelteVanHelper itself stays in the build).
 */

/** The widgets' news repository (LazyInitializer kind 2). */
private val widgetRepository by lazy(LazyInitializer(2))

/** The widgets' news cache, read once from its stored JSON (LazyInitializer's last kind). */
private val widgetCache by lazy(LazyInitializer(3))

val NewsMelteVanHelper.repository: DbNewsRepository
    get() = widgetRepository as DbNewsRepository

fun NewsMelteVanHelper.cache(): NewsMelteVanHelper.CacheInfo = widgetCache as NewsMelteVanHelper.CacheInfo

// GUESS: the tree holds no body for this; only its call site (ShowNewsListContinuation) and the
// request LoadTopListFromNetContinuation makes.
/**
 * Fetches the widgets' news, stores each in the news database and adds its id to the cache of
 * news not shown yet, for the current city and day.
 */
suspend fun NewsMelteVanHelper.loadTopListFromNet() {
    val rsp = LoadTopListFromNetContinuation(ApiClient.api)() as? BaseResponse<*> ?: return
    val list = (rsp.data as? TopNewsResp)?.list.orEmpty()
    val ids = ArrayList<Long>()
    for (news in list) {
        repository.db.newsDao().insertNews(news)
        ids.add(news.newsId)
    }
    val cache = cache()
    synchronized(cache.lock) {
        cache.cachedIds.addAll(ids)
        cache.cityKey = CityLocator.getCurrentCity().cityNameAscii
        cache.loadTime = System.currentTimeMillis()
    }
    cache.save()
}

// GUESS: the tree holds no body for this; only its call site (SetLongNewsMelteVanLayoutLambda)
/** [limit] news not shown yet (ShowNewsListContinuation). */
suspend fun NewsMelteVanHelper.getNewsList(limit: Int): List<News> = ShowNewsListContinuation(limit)()

// GUESS: the tree holds no body for this; only its call sites (the news and trends widgets)
/** The news's cover (getNewsCover) at [width] x [height] with corners rounded by [corner]; null where none loads. */
suspend fun NewsMelteVanHelper.loadNewsBitmap(context: Context, news: News, width: Int, height: Int, corner: Float): Bitmap? =
    getNewsCover(news, context, corner, width, height)

suspend fun NewsMelteVanHelper.getNewsCoverBitmap(context: Context, news: News, width: Int, height: Int, corner: Float): Bitmap? =
    loadNewsBitmap(context, news, width, height, corner)

// GUESS: the tree holds no body for this; only its call sites (the safety map widgets)
/** The current city's safety report (queryZalveVanInfo); null where the server gives none. */
@Suppress("UNCHECKED_CAST")
suspend fun NewsMelteVanHelper.loadCityReport(): QueryCityReportResp? = try {
    ((ApiClient.api.queryZalveVanInfo() as? Flow<BaseResponse<QueryCityReportResp>>)?.firstOrNull())?.data
} catch (e: Exception) {
    e.toString()
    null
}

suspend fun NewsMelteVanHelper.queryCityReport(): QueryCityReportResp? = loadCityReport()

/** ImageProcessor.drawRoundedBitmap under the name the small safety map widget calls. */
fun ImageProcessor.drawableToBitmap(drawable: Drawable, width: Int, height: Int, radius: Float): Bitmap? =
    drawRoundedBitmap(drawable, width, height, radius)

/*
 * The news rows of the grid and list widgets.
 * GUESS: the tree holds no body for these; only their call sites (LongNewsMelteVan,
 * BigZalveVanMelteVan).
 */
object RemoteViewsHelper {

    /** The title view [titleId] of the widget, with its provider [service]; nothing more is set on it. */
    fun attachTitle(remoteViews: RemoteViews, appWidgetId: Int, titleId: Int, service: Class<*>) {
    }

    /** The news rows of widget [appWidgetId]. */
    fun createNewsAdapter(remoteViews: RemoteViews, appWidgetId: Int): NewsAdapter = NewsAdapter(appWidgetId)

    /**
     * Up to four news rows (cover, title, tap) of one widget, and the widget's collection grid.
     * It starts with no news: the widgets hand it none.
     */
    class NewsAdapter(private val appWidgetId: Int) {
        private var context: Context? = null
        private val entries = arrayOfNulls<News>(4)
        private val titleIds = intArrayOf(R.id.tv_news_title_1, R.id.tv_news_title_2, R.id.tv_news_title_3, R.id.tv_news_title_4)
        private val coverIds = intArrayOf(R.id.iv_news_cover_1, R.id.iv_news_cover_2, R.id.iv_news_cover_3, R.id.iv_news_cover_4)
        private val rowIds = intArrayOf(R.id.ll_news_1, R.id.ll_news_2, R.id.ll_news_3, R.id.ll_news_4)

        /** Cover size in pixels. */
        val itemWidth: Int = AppUtils.dpToPx(144f)
        val itemHeight: Int = AppUtils.dpToPx(144f)

        /** The news the rows show. */
        fun buildItemViewTexts(): List<News> = entries.filterNotNull()

        /** Puts [news] in row [index]. */
        fun createItemViewEntry(index: Int, news: News, appWidgetId: Int) {
            if (index in entries.indices) entries[index] = news
        }

        /** Writes row [index]'s title and its tap (the news's detail). */
        fun setItemViewText(index: Int, remoteViews: RemoteViews, appWidgetId: Int) {
            val news = entries.getOrNull(index) ?: return
            remoteViews.setTextViewText(titleIds[index], news.title)
            val context = context ?: return
            val pendingIntent = PendingIntent.getActivity(
                context,
                NewsMelteVanHelper.getRequestCode(),
                NewsMelteVanHelper.newsIntent(context, news.id, news.newsId),
                PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
            )
            remoteViews.setOnClickPendingIntent(rowIds[index], pendingIntent)
        }

        fun getCoverImageUrl(news: News): String = news.firstImg

        fun getCoverPlaceholder(): Int = DrawableIds.bg_min_desk_widget

        fun setBitmap(index: Int, bitmap: Bitmap, remoteViews: RemoteViews, appWidgetId: Int) {
            if (index in coverIds.indices) remoteViews.setImageViewBitmap(coverIds[index], bitmap)
        }

        /** Serves the widget's grid from [service] (a RemoteViewsService), this widget's id under [extraKey]. */
        @Suppress("DEPRECATION")
        fun attachGridAdapter(context: Context, remoteViews: RemoteViews, extraKey: String, service: Class<*>) {
            this.context = context
            val intent = Intent(context, service).putExtra(extraKey, appWidgetId)
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            remoteViews.setRemoteAdapter(R.id.gridView, intent)
        }

        /**
         * A grid row's tap opens [target] as a widget's news (the row's fill-in intent adds the
         * news ids), with [type] under [extraKey].
         */
        fun attachGridPendingIntent(remoteViews: RemoteViews, extraKey: String, type: Int, target: Class<*>) {
            val context = context ?: return
            val intent = Intent(context, target)
                .putExtra(extraKey, type)
                .putExtra("intent_param_from", 100017)
            val pendingIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
            )
            remoteViews.setPendingIntentTemplate(R.id.gridView, pendingIntent)
        }
    }
}

// GUESS: the tree holds no body for this; only its call site (LongNewsMelteVan)
object SystemUtil {
    /** The screen a news widget's row opens: the app's start, which routes the widget's news. */
    fun getNewsAdapterClass(context: Context): Class<*> = SplashActivity::class.java
}
