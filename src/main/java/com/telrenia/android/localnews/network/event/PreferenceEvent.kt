package com.telrenia.android.localnews.network.event

import app.analytics.SimpleReportCallback
import android.content.Context
import com.google.gson.*
import com.google.gson.j_2
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

/**
 * Sends one favorType record per name, each with its own timestamp.
 */
class PreferenceEvent(
    private val names: MutableList<String>
) : SimpleReportCallback() {

    override fun getBody(context: Context?): f_2 {
        val array = f_2()

        names.forEach {
            val obj = j_2()
            obj.g(TimeUtils.currentTimestamp(), "timestamp")
            obj.h(TITLE, it)
            obj.h("event", EVENT)
            array.f(obj)

        }

        return array
    }

    companion object {

        private const val TITLE = "title"

        private const val EVENT = "favorType"

        fun onPreferenceEvent(names: MutableList<String>) {
            // An empty list dispatches nothing, so this event never carries an empty array.
            if (names.isNotEmpty()) {
                AnalysisManager.dispatchEvent(PreferenceEvent(names))
            }
        }
    }
}
