package observer

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray

/**
 * The analysis SDK's event that the splash hands to AnalysisManager.dispatchEvent at each launch
 * (app/splash/SplashInitCoroutine). Its body holds no rows, so the report queue records nothing.
 */
// GUESS: the tree holds no body for this; only its call site
class AnalyticsObserver : SimpleReportCallback() {
    override fun getBody(context: Context): JsonArray = JsonArray()
}
