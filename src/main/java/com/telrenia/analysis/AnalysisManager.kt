package com.telrenia.analysis

import android.content.Context
import ads.PangleRewardedInfo
import app.analytics.BaseReportCallback
import app.analytics.ReportManager
import params.CommonParams
import settings.AnalysisSettings
import java.util.Collections
import java.util.concurrent.ScheduledFuture

/**
 * Entry point of the app's own analytics: events handed to dispatchEvent are queued in
 * ReportManager's store and sent in batches once the queue reaches the event's trigger count.
 */
object AnalysisManager {

    @JvmStatic
    val instance: AnalysisManager get() = this

    @JvmField
    var context: Context? = null

    @JvmField
    var config: AnalysisConfig = AnalysisConfig.INSTANCE

    @JvmField
    var reporter: PangleRewardedInfo? = null

    @JvmField
    var initialized: Boolean = false

    @JvmField
    var isInitialized: Boolean = false

    @JvmField
    var sdkReady: Boolean = false

    @JvmField
    var isNewUser: Boolean = false

    /** The parameters every report shares, set at start (BackgroundInitCoroutine). */
    @JvmField
    var commonParams: CommonParams? = null

    /** The periodic upload started at start; a new one is scheduled only when none is pending. */
    @JvmField
    var uploadFuture: ScheduledFuture<*>? = null

    /** The names of the app's own analytics events (AppEvents.eventList), filled at start. */
    @JvmField
    val eventFilter: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** The start-up form of initialize: the settings carry the language. */
    @JvmStatic
    fun init(context: Context, settings: AnalysisSettings) {
        initialize(context, settings.language)
    }

    /** Sends whatever events are queued (any non-empty batch). */
    @JvmStatic
    fun upload() {
        val ctx = context ?: return
        ReportManager.instance.reportIfFull(ctx, -1)
    }

    /**
     * Keeps the application context and language for the events that follow.
     */
    @JvmStatic
    fun initialize(context: Context, language: String?) {
        this.context = context.applicationContext ?: context
        config.language = language
        initialized = true
        isInitialized = true
    }

    /**
     * Queues the event's body; null events, events without a context and events their own filter
     * refuses are dropped.
     */
    @JvmStatic
    fun dispatchEvent(event: BaseEvent?) {
        val ctx = context ?: return
        if (event == null || (event is BaseReportCallback && !event.filter(ctx))) {
            return
        }
        ReportManager.instance.executor.execute {
            try {
                ReportManager.instance.reportEvent(ctx, event.getBody(ctx), event.triggerCount, event)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
