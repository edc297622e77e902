package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The widgets' layout helpers that the providers (LongNewsMelteVan, LongWeatherMelteVan,
 * BigZalveVanMelteVan, BigGoogleTrendsMelteVan) call.
 * GUESS: the tree holds no body for these; only their call sites.
 */

/** A placed widget's stored options. */
@Suppress("ClassName")
object appWidgetOptions {
    /** True where the widget's stored size is taller than it is wide. */
    fun isPortrait(context: Context, appWidgetId: Int): Boolean {
        val options = AppWidgetManager.getInstance(context)?.getAppWidgetOptions(appWidgetId) ?: return false
        val width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        return height > width
    }
}

/** The widget's views of [layoutId], for the portrait form. */
fun Context.createPortraitRemoteViews(appWidgetId: Int, layoutId: Int): RemoteViews =
    RemoteViews(packageName, layoutId)

/** The widget's views of [layoutId], for the landscape form. */
fun Context.createLandscapeRemoteViews(appWidgetId: Int, layoutId: Int): RemoteViews =
    RemoteViews(packageName, layoutId)

/** The widget's grid views of [titleLayoutId], for the portrait form. */
fun Context.createPortraitGridRemoteViews(
    appWidgetId: Int,
    gridCount: Int,
    titleLayoutId: Int,
    titleProvider: Class<*>
): RemoteViews = RemoteViews(packageName, titleLayoutId)

/** The widget's grid views of [titleLayoutId], for the landscape form. */
fun Context.createLandscapeGridRemoteViews(
    appWidgetId: Int,
    gridCount: Int,
    titleLayoutId: Int,
    titleProvider: Class<*>
): RemoteViews = RemoteViews(packageName, titleLayoutId)

/**
 * The picture at [url] at [width] x [height]; where none loads, the drawable [placeholder] at
 * that size.
 */
suspend fun loadCoverImage(context: Context, url: String, width: Int, height: Int, placeholder: Int): Bitmap? =
    withContext(Dispatchers.IO) {
        try {
            if (url.isEmpty()) null else Glide.with(context).asBitmap().load(url).submit(width, height).get()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: NewsMelteVanHelper.getBitmap(context, placeholder, width, height)
    }

/** The news widget's title provider (passed to RemoteViewsHelper.attachTitle). */
class NewsService

/** The safety map widget's title provider. */
class ZalveVanService

/** The weather widget's title provider. */
class WeatherService

/** The trends widget's title provider. */
class AppTrendsService
