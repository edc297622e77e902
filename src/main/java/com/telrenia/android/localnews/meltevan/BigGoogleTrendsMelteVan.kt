/*
 * Refreshes the big trends widget for one id. loadAndUpdate wraps the context in the app's chosen
 * language, builds the RemoteViews on the IO dispatcher, then hands them to AppWidgetManager on
 * the main dispatcher. updateWidget, the BaseWidgetProvider hook, ignores the size it is given and
 * just delegates to loadAndUpdate.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.SizeF
import android.widget.RemoteViews
import app.syvonex.BaseWidgetProvider
import app.locale.LanguageManager
import app.resource.LayoutRes
import app.util2.NewsCoroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BigGoogleTrendsMelteVan : BaseWidgetProvider() {

    companion object {
        suspend fun loadAndUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // When wrapContext returns null, the raw context is used, so the builder always gets a
            // non-null context.
            val c = LanguageManager.wrapContext(context) ?: context
            // The builder object is called with the IO coroutine scope as its argument, and it
            // returns the RemoteViews used below.
            val remoteViews = withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                // The first commit's builder of this widget (the first trending keyword and its news).
                BigGoogleTrendsLayoutCoroutine(c, appWidgetId)(this)
            }

            // The widget changes only after the IO block has returned a complete RemoteViews, and
            // the change is applied on the main thread.
            withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }

        private fun buildRemoteViews(
            context: Context,
            appWidgetId: Int
        ): RemoteViews {
            return context.createLandscapeGridRemoteViews(
                appWidgetId = appWidgetId,
                gridCount = 4,
                // GUESS: the tree holds no item_big_google_ktrends layout; the big trends widget's stands for it
                titleLayoutId = LayoutRes.view_big_trends_desk_widget,
                titleProvider = AppTrendsService::class.java
            )
        }
    }

    override suspend fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        size: SizeF?
    ) {
        loadAndUpdate(context, appWidgetManager, appWidgetId)
    }
}
