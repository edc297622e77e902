/*
 * Pushes an already-built RemoteViews to one widget id through AppWidgetManager, doing no building
 * itself.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews

class MinNewsWidgetUpdater(
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val views: RemoteViews
) {
    fun update() {
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
