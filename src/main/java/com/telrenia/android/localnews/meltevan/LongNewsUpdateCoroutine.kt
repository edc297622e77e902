/*
 * Applies a prebuilt RemoteViews to one widget id, then marks the list_view collection's data
 * changed so its list items are fetched again.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews
import resource.ResourceIds

class LongNewsUpdateCoroutine constructor(
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val remoteViews: RemoteViews
) {
    suspend fun update() {
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, ResourceIds.list_view)
    }
}
