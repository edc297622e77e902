/*
 * Refreshes the long weather widget for one id. loadAndUpdate wraps the context in the app
 * language, builds the RemoteViews on IO, and applies them on Main. updateWidget delegates to it
 * and ignores the size.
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

class LongWeatherMelteVan : BaseWidgetProvider() {

    companion object {

        suspend fun loadAndUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // If wrapContext returns null, the original context is used.
            val c = LanguageManager.wrapContext(context) ?: context
            val remoteViews = withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                buildRemoteViews(c, appWidgetId)
            }

            withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }

        private fun buildRemoteViews(
            context: Context,
            appWidgetId: Int
        ): RemoteViews {
            // The two orientations take different paths. Portrait builds a seven-cell grid whose
            // title is bound to WeatherService. Landscape only inflates the weather layout, with
            // no grid and no title service. Orientation comes from the stored widget options, not
            // from a size.
            return if (appWidgetOptions.isPortrait(context, appWidgetId)) {
                context.createPortraitGridRemoteViews(
                    appWidgetId = appWidgetId,
                    gridCount = 7,
                    // GUESS: the tree holds no weather_title / item_long_weather_desk_widget layouts;
                    // the long weather widget's layout stands for both
                    titleLayoutId = LayoutRes.view_long_weather_desk_widget,
                    titleProvider = WeatherService::class.java
                )
            } else {
                context.createLandscapeRemoteViews(
                    appWidgetId,
                    LayoutRes.view_long_weather_desk_widget
                )
            }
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
