package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.*
import com.google.gson.j_2
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class ModuleDurationTime(private val module: String, private val duration: Long, private val moduleType: String?) :
    SimpleReportCallback() {

    companion object {
        /**
         * moduleType defaults to null, which leaves module_type out of the body.
         */
        fun onEvent(module: String, duration: Long, moduleType: String? = null) {
            AnalysisManager.dispatchEvent(ModuleDurationTime(module, duration, moduleType))
        }
    }

    override fun getBody(context: Context?): f_2 {
        val body = f_2()
        val jsonObject = j_2()
        jsonObject.g(TimeUtils.getTimestamp(), "timestamp")
        jsonObject.h("event", "moduleTime")
        jsonObject.h("module", module)
        jsonObject.g(duration, "duration")
        // Both null and "" leave module_type out, so the receiver never sees an empty value.
        if (!moduleType.isNullOrEmpty()) {
            jsonObject.h("module_type", moduleType)
        }
        body.f(jsonObject)
        return body
    }
}
