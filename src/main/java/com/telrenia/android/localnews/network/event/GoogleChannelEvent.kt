/*
 * Reports an install-channel key and its referrer string through AnalysisManager as a
 * googleChannel event. The record also holds whatever BaseEvent.fillMccMnc writes into it for the
 * given context.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.BaseEvent
import app.analytics.SimpleReportCallback

/**
 * google推广渠道上报
 */
class GoogleChannelEvent(
    private val key: String,
    private val referrer: String
) : SimpleReportCallback() {
    companion object {
        fun onEvent(key: String, referrer: String) {
            AnalysisManager.dispatchEvent(
                GoogleChannelEvent(
                    key,
                    referrer
                )
            )
        }
    }

    override fun getBody(context: Context?): JsonArray {
        val content = JsonArray()
        val `object` = JsonObject()
        // Any exception while filling the object is printed and swallowed. The object is added to
        // the array only as the last step, so a failure returns an empty array instead of a
        // partial record.
        try {
            `object`.addProperty("event", "googleChannel")
            `object`.addProperty("key", key)
            `object`.addProperty("key_value", referrer)

            BaseEvent.fillMccMnc(context, `object`)
            // Unlike the other events here, the timestamp comes from System.currentTimeMillis
            // rather than TimeUtils.now.
            `object`.addProperty("timestamp", System.currentTimeMillis())
            content.add(`object`)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return content
    }
}
