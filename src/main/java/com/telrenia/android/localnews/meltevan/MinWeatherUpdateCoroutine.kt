/*
 * Pushes a finished weather RemoteViews to one widget instance, replacing that instance's entire
 * current layout.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews

class MinWeatherUpdateCoroutine (
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val rv: RemoteViews
) {
    suspend operator fun invoke() {
        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }
}
