/*
 * Base for home screen widget providers that turns the platform's update broadcast into a
 * coroutine calling the subclass's updateWidget once per widget id. When the broadcast carries no
 * id array, the manager is asked for every id bound to the concrete subclass.
 */
package app.syvonex

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.util.SizeF
import app.util2.NewsCoroutines
import kotlinx.coroutines.launch

abstract class BaseWidgetProvider : AppWidgetProvider() {

    companion object {
        const val INVALID_ID = 0
    }

    final override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (context == null || appWidgetManager == null) return
        // Ids are updated one after another on the main scope, with each suspend call finishing
        // before the next starts; size is left null here.
        NewsCoroutines.mainScope.launch {
            (appWidgetIds ?: appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    this@BaseWidgetProvider.javaClass
                )
            ))?.forEach { appWidgetId ->
                updateWidget(
                    context,
                    appWidgetManager,
                    appWidgetId
                )
            }
        }
    }

    abstract suspend fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        size: SizeF? = null,
    )
}
