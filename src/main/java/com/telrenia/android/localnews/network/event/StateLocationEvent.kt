/*
 * Reports a "userState" analytics event with a state id and a state name, each as a string, plus a
 * timestamp.
 */
package com.telrenia.android.localnews.network.event

import app.analytics.SimpleReportCallback
import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class StateLocationEvent(
    private val stateId: String,
    private val stateName: String
) : SimpleReportCallback() {

    override fun getBody(context: Context?): JsonArray {
        val array = JsonArray()

        val obj = JsonObject()
        obj.addProperty("event", VALUE_EVENT)
        obj.addProperty(KEY_STATE_ID, stateId)
        obj.addProperty(KEY_STATE_NAME, stateName)
        obj.addProperty("timestamp", TimeUtils.currentTimestamp())
        array.add(obj)

        return array
    }

    companion object {

        private const val KEY_STATE_ID = "state_id"

        private const val KEY_STATE_NAME = "state_name"

        private const val VALUE_EVENT = "userState"

        fun onEvent(stateId: String, stateName: String) {
            // Only the id is required. An empty id sends nothing, while an empty stateName is
            // still sent; for example, ("01", "") gives state_name "".
            if (stateId.isEmpty()) {
                return
            }

            AnalysisManager.dispatchEvent(
                StateLocationEvent(stateId, stateName)
            )
        }
    }
}
