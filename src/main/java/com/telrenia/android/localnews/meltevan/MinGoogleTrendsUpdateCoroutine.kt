/*
 * Pushes an already built RemoteViews to one widget instance through AppWidgetManager when run is
 * called.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews

class MinGoogleTrendsUpdateCoroutine(private val appWidgetManager: AppWidgetManager, private val  appWidgetId:Int, private val views: RemoteViews) {
    suspend fun run() {
         appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
