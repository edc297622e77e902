/*
 * A Runnable that sends one analytics event per run when its checks pass. The activity it tests
 * comes from LocalNewsActivityLifecycle, while the tab is read from the MainActivity passed in.
 */
package com.telrenia.android.localnews.ui

import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.R
import app.ui.binding.ActivityMainBinding
import app.util2.AnalyticsReporter

class OpenAppHomeShowTracker(private val activity: MainActivity) :
    Runnable {
    override fun run() {
        val reference = LocalNewsActivityLifecycle.localActivity
        // Only report while the main activity is on top with the news tab selected
        if (reference?.get() is MainActivity) {
            val b = activity.getBinding() as ActivityMainBinding
            val selectedItemId = b.bottomNav.selectedItemId
            val navigationNews = R.id.navigation_news
            if (selectedItemId == navigationNews) {
                AnalyticsReporter.reportEvent("OpenApp_Home_Show")
            }
        }
    }
}
