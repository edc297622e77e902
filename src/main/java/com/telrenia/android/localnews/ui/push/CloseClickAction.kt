/*
 * Close-button handler that logs the close event tagged with the activity's scene, then finishes
 * the activity without opening any news.
 */
package com.telrenia.android.localnews.ui.push

import android.view.View

import app.util2.AnalyticsReporter as AppAnalytics

class CloseClickAction constructor(private val activity: ListenNewsPushActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        AppAnalytics.logEvent("FullScreen_AC_Close_Click", "location", "Close", "From", activity.scene)
        activity.finish()
    }
}
