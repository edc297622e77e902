/*
 * Sends one "favorType" analytics record per chosen name, each with its own timestamp and the name
 * under "title".
 */
package com.telrenia.android.localnews.network.event

import app.analytics.SimpleReportCallback
import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class PreferenceEvent(
    private val names: MutableList<String>
) : SimpleReportCallback() {

    /**
     * Produces one object per list entry, in list order; duplicate names give duplicate records.
     */
    override fun getBody(context: Context?): JsonArray {
        val array = JsonArray()

        names.forEach {
            val obj = JsonObject()
            obj.addProperty("timestamp", TimeUtils.currentTimestamp())
            obj.addProperty(TITLE, it)
            obj.addProperty("event", EVENT)
            array.add(obj)

        }

        return array
    }

    companion object {

        private const val TITLE = "title"

        private const val EVENT = "favorType"

        fun onPreferenceEvent(names: MutableList<String>) {
            // An empty list dispatches nothing, so no empty event is sent.
            if (names.isNotEmpty()) {
                AnalysisManager.dispatchEvent(PreferenceEvent(names))
            }
        }
    }
}
