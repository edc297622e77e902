/*
 * Click handler for the news panel: logs a morning event when listenType is 1 and a top-news event
 * for any other value, then opens the news through startReadNews.
 */
package com.telrenia.android.localnews.ui.push

import android.view.View

import app.util2.AnalyticsReporter as AppAnalytics

class ActivityClickAction(private val activity: ListenNewsPushActivity): (View) -> Unit {
    override fun invoke(view: View) {
        if (activity.listenType == 1) {
            AppAnalytics.logEvent("Sum_ListenNewsMorning_ActivityClick")
        } else {
            AppAnalytics.logEvent("Sum_ListenNewsTopnews_ActivityClick")
        }
        ListenNewsPushActivity.startReadNews(activity)
    }
}
