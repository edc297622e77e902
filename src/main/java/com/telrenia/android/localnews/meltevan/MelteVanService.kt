/*
 * Refreshes a single widget on request: a caller starts this service with action REFRESH_WIDGET,
 * an app-widget id and a widget type number. onStartCommand launches a coroutine on the shared
 * main scope, checks the action, and sends type 1 to 10 to the matching widget's update function.
 * Binding is refused, since onBind returns null.
 */
package com.telrenia.android.localnews.meltevan

import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.IBinder
import app.util2.NewsCoroutines
import kotlinx.coroutines.launch

class MelteVanService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The method returns at once while the update runs in the launched coroutine, so the widget
     * may change later. A null intent does nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            NewsCoroutines.mainScope.launch {
                // The action is checked inside the coroutine, so an intent with any other action
                // still launches a coroutine, which then does nothing.
                if (intent.action == "REFRESH_WIDGET") {
                    // -1 is the default for both extras. An intent without a widget id is dropped.
                    // A missing or unknown type matches no branch, so nothing is updated. For
                    // example, id 42 with type 5 refreshes long weather widget 42.
                    val appWidgetId = intent.getIntExtra("EXTRA_KEY_APP_WIDGET_ID", -1)
                    if (appWidgetId != -1) {
                        val widgetType = intent.getIntExtra("EXTRA_KEY_WIDGET_TYPE", -1)
                        // The update functions are suspend calls, so one refresh finishes inside
                        // its own coroutine. Separate intents run in separate coroutines, however,
                        // and their updates may interleave.
                        when (widgetType) {
                            1 -> {
                                MinNewsMelteVan.setMinNewsMelteVanLayout(
                                    this@MelteVanService,
                                    AppWidgetManager.getInstance(this@MelteVanService),
                                    appWidgetId
                                )
                            }
                            2 -> {
                                LongNewsMelteVan.loadAndUpdate(
                                    this@MelteVanService,
                                    AppWidgetManager.getInstance(this@MelteVanService),
                                    appWidgetId
                                )
                            }
                            3 -> {
                                BigNewsMelteVan.setBigNewsMelteVanLayout(
                                    this@MelteVanService,
                                    AppWidgetManager.getInstance(this@MelteVanService),
                                    appWidgetId
                                )
                            }
                            4 -> {
                                MinWeatherMelteVan.setMinWeatherMelteVanLayout(
                                    this@MelteVanService,
                                    AppWidgetManager.getInstance(this@MelteVanService),
                                    appWidgetId
                                )
                            }
                            5 -> {
                                LongWeatherMelteVan.loadAndUpdate(
                                    this@MelteVanService,
                                    AppWidgetManager.getInstance(this@MelteVanService),
                                    appWidgetId
                                )
                            }
                            6 -> {
                                BigWeatherMelteVan.setBigWeatherMelteVanLayout(
                                    this@MelteVanService,
                                    AppWidgetManager.getInstance(this@MelteVanService),
                                    appWidgetId
                                )
                            }
                            7 -> {
                                MinGoogleTrendsMelteVan.setMinGoogleTrendsMelteVanLayout(
                                    this@MelteVanService,
                                    AppWidgetManager.getInstance(this@MelteVanService),
                                    appWidgetId
                                )
                            }
                            8 -> {
                                BigGoogleTrendsMelteVan.loadAndUpdate(
                                    this@MelteVanService,
                                    AppWidgetManager.getInstance(this@MelteVanService),
                                    appWidgetId
                                )
                            }
                            9 -> {
                                MinZalveVanMelteVan.setMinZalveVanMelteVanLayout(
                                    this@MelteVanService,
                                    AppWidgetManager.getInstance(this@MelteVanService),
                                    appWidgetId
                                )
                            }
                            // Type 10 is the only branch whose function also takes a size, and
                            // null is passed here.
                            10 -> {
                                BigZalveVanMelteVan.setBigZalveVanMelteVanLayout(
                                    this@MelteVanService,
                                    AppWidgetManager.getInstance(this@MelteVanService),
                                    appWidgetId,
                                    null
                                )
                            }
                        }
                    }
                }
            }
        }
        // The start mode comes from Service's default onStartCommand.
        return super.onStartCommand(intent, flags, startId)
    }
}
