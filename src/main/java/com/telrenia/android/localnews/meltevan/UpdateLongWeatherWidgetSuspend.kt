/*
 * Pushes an already built RemoteViews to one widget id through AppWidgetManager when invoked. It
 * ignores the scope it receives and does no suspending work.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews
import kotlinx.coroutines.CoroutineScope

class UpdateLongWeatherWidgetSuspend(private val appWidgetManager: AppWidgetManager, private val appWidgetId: Int, private val views: RemoteViews): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
