/*
 * Widget provider that builds the big news layout on Dispatchers.IO with a locale-wrapped context
 * and then pushes it on Dispatchers.Main. Both steps share NewsCoroutines.exceptionHandler.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.SizeF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.NewsCoroutines
import app.syvonex.BaseWidgetProvider
import app.locale.LanguageManager

class BigNewsMelteVan: BaseWidgetProvider() {

	override suspend fun updateWidget(
		context: Context, manager: AppWidgetManager,
		appWidgetId: Int, newOptions: SizeF?
	) {
		setBigNewsMelteVanLayout(context, manager, appWidgetId)
	}

	companion object {
		suspend fun setBigNewsMelteVanLayout(
			context: Context, manager: AppWidgetManager, appWidgetId: Int
		) {
			// If wrapContext returns null, the plain context is used.
			val localeContext = LanguageManager.wrapContext(context) ?: context
			val rv = withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
				BigNewsWidgetLayoutBuilder(localeContext, appWidgetId).build(this)
			}

			withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
				BigNewsUpdateCoroutine(manager, appWidgetId, rv).invoke()
			}
		}
	}

}
