/*
 * Reports an ad source analytics event. onShow wraps the given type in an AdSourceEvent and passes
 * it to AnalysisManager, and getBody turns it into a JSON array holding one object.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

/**
 * 广告源事件
 */
class AdSourceEvent(private val type: String) : SimpleReportCallback() {

    companion object {
        // 事件：广告源事件
        private const val EVENT = "adSource"

        fun onShow(type: String) {
            AnalysisManager.dispatchEvent(AdSourceEvent(type))
        }
    }

    override fun getBody(context: Context?): JsonArray {
        return JsonArray().apply {
            add(JsonObject().apply {
                // The timestamp is read when getBody runs, not when onShow creates the instance.
                addProperty("timestamp", TimeUtils.currentTimeMillis())
                addProperty("event", EVENT)
                addProperty("type", type)
            })
        }
    }

}
