/*
 * Builds the analytics body for an app opened through an App Link: one JSON object holding the
 * event appDeeplink, the url, and the time at which getBody runs. It has no companion helper, so
 * the caller creates the instance itself.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.TimeUtils

/**
 * 通过AppLink打开的事件
 *
 */
class AppDeepLinkEvent(private val url: String) : SimpleReportCallback() {

    override fun getBody(context: Context?): JsonArray {
        return JsonArray().apply {
            add(JsonObject().apply {
                addProperty("event", "appDeeplink")
                addProperty("url", url)
                addProperty("timestamp", TimeUtils.currentTimeMillis())
            })
        }
    }

}
