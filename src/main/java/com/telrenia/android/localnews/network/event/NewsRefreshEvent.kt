/*
 * Reports a count together with a source label as a newsVolume record. onEvent dispatches an event
 * holding both values, and getBody emits them with a timestamp. The SOURCE_FROM constants are the
 * labels offered to callers. SOURCE_FROM_PREFERENCE is capitalised, unlike the others, and every
 * label is sent exactly as given.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class NewsRefreshEvent(private val num: Int, private val source: String) : SimpleReportCallback() {

    companion object {
        const val SOURCE_FROM_FOLLOW = "follow"
        const val SOURCE_FROM_FORYOU = "foryou"
        const val SOURCE_FROM_LOCAL = "local"
        const val SOURCE_FROM_PREFERENCE = "Preference"
        const val SOURCE_FROM_HEADLINES = "headlines"

        private const val VALUE_EVENT = "newsVolume"
        private const val KEY_NUM = "num"
        private const val KEY_SOURCE = "source"

        fun onEvent(num: Int, source: String) {
            AnalysisManager.dispatchEvent(NewsRefreshEvent(num, source))
        }
    }

    override fun getBody(context: Context?): JsonArray {
        val body = JsonArray()
        val jsonObject = JsonObject()
        jsonObject.addProperty("event", VALUE_EVENT)
        // num goes into the record unchecked, so a zero or negative count is reported as it is.
        jsonObject.addProperty(KEY_NUM, num)
        jsonObject.addProperty(KEY_SOURCE, source)
        jsonObject.addProperty("timestamp", TimeUtils.getTimestamp())
        body.add(jsonObject)
        return body
    }
}
