/*
 * Only stores a widget manager and widget id; defines no behaviour.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager

class MinNewsLayoutContinuation(private val appWidgetManager: AppWidgetManager, private val appWidgetId:Int) {
}
