/*
 * Refreshes one widget instance in two steps. The layout is built by
 * MinGoogleTrendsLayoutCoroutine on the IO dispatcher. The finished views are then handed to
 * AppWidgetManager on the main dispatcher. The base provider's updateWidget routes here, and the
 * companion function can also be called directly with a widget id.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.SizeF
import app.syvonex.BaseWidgetProvider
import app.locale.LanguageManager
import app.util2.NewsCoroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MinGoogleTrendsMelteVan : BaseWidgetProvider() {

    override suspend fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: SizeF?
    ) {
        setMinGoogleTrendsMelteVanLayout(context, appWidgetManager, appWidgetId)
    }

    companion object {

        suspend fun setMinGoogleTrendsMelteVanLayout(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // When wrapContext returns null, the plain context is used instead, so the layout step
            // always gets a usable context.
            val wrapContext = LanguageManager.wrapContext(context)
            val targetContext = wrapContext ?: context

            withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                // The current coroutine scope is passed to run, and its result becomes the views
                // pushed to the widget below.
                MinGoogleTrendsLayoutCoroutine(targetContext, appWidgetId).run(this)
            }.let { remoteViews ->
                withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                }
            }
        }
    }
}
