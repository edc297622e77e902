/*
 * Reports the user's ad value level. onEvent dispatches a new instance through AnalysisManager,
 * and getBody builds one JSON object whose event name is userValue.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class AdUserValueLevelEvent(private val adUserValueLevelString: String) : SimpleReportCallback() {

    companion object {
        private const val EVENT = "userValue"

        fun onEvent(adUserValueLevelString: String) {
            AnalysisManager.dispatchEvent(
                AdUserValueLevelEvent(
                    adUserValueLevelString
                )
            )
        }
    }

    override fun getBody(context: Context?): JsonArray {
        return JsonArray().apply {
            add(JsonObject().apply {
                addProperty("timestamp", TimeUtils.currentTimeMillis())
                addProperty("event", EVENT)
                // The level string is sent under the key type, the same key AdSourceEvent uses, so
                // receivers can tell the two apart only by the event field.
                addProperty("type", adUserValueLevelString)
            })
        }
    }

}
