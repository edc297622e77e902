/*
 * When invoked, this pushes a ready RemoteViews to one app widget id through
 * AppWidgetManager.updateAppWidget, and update is an alias for invoke.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews

class BigWeatherLayoutUpdate constructor(
	private val appWidgetManager: AppWidgetManager,
	private val appWidgetId:Int,
	private val views: RemoteViews
){

	operator suspend fun invoke() {
		appWidgetManager.updateAppWidget(appWidgetId, views)
	}

	/** invoke under the name BigWeatherMelteVan calls. */
	suspend fun update() = invoke()
}
