/*
 * Reports how long a module was in use. onEvent wraps the module name, the duration and an
 * optional type in an event and dispatches it. getBody turns that event into a single moduleTime
 * record.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class ModuleDurationTime(private val module: String, private val duration: Long, private val moduleType: String?) :
    SimpleReportCallback() {

    companion object {
        fun onEvent(module: String, duration: Long, moduleType: String? = null) {
            AnalysisManager.dispatchEvent(ModuleDurationTime(module, duration, moduleType))
        }
    }

    override fun getBody(context: Context?): JsonArray {
        val body = JsonArray()
        val jsonObject = JsonObject()
        jsonObject.addProperty("timestamp", TimeUtils.getTimestamp())
        jsonObject.addProperty("event", "moduleTime")
        jsonObject.addProperty("module", module)
        jsonObject.addProperty("duration", duration)
        // The module_type key is left out entirely when moduleType is null or an empty string.
        // Receivers then see no key at all, not an empty value.
        if (!moduleType.isNullOrEmpty()) {
            jsonObject.addProperty("module_type", moduleType)
        }
        body.add(jsonObject)
        return body
    }
}
