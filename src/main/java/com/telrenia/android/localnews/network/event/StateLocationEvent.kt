package com.telrenia.android.localnews.network.event

import app.analytics.SimpleReportCallback
import android.content.Context
import com.google.gson.*
import com.google.gson.j_2
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

/**
 * One userState record carrying the state id and name.
 */
class StateLocationEvent(
    private val stateId: String,
    private val stateName: String
) : SimpleReportCallback() {

    override fun getBody(context: Context?): f_2 {
        val array = f_2()

        val obj = j_2()
        obj.h("event", VALUE_EVENT)
        obj.h(KEY_STATE_ID, stateId)
        obj.h(KEY_STATE_NAME, stateName)
        obj.g(TimeUtils.currentTimestamp(), "timestamp")
        array.f(obj)

        return array
    }

    companion object {

        private const val KEY_STATE_ID = "state_id"

        private const val KEY_STATE_NAME = "state_name"

        private const val VALUE_EVENT = "userState"

        fun onEvent(stateId: String, stateName: String) {
            // An empty stateId drops the event. An empty stateName is still sent.
            if (stateId.isEmpty()) {
                return
            }

            AnalysisManager.dispatchEvent(
                StateLocationEvent(stateId, stateName)
            )
        }
    }
}
