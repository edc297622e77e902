/*
 * Read-button handler that logs the read event with the activity's scene, then hands off to
 * startReadNews, which opens the news and finishes the card.
 */
package com.telrenia.android.localnews.ui.push

import android.view.View

import app.util2.AnalyticsReporter as AppAnalytics

class ReadClickAction(private val activity: ListenNewsPushActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        AppAnalytics.logEventWithParam("FullScreen_AC_ReadNews_Click", "From", activity.scene)
        ListenNewsPushActivity.startReadNews(activity)
    }
}
