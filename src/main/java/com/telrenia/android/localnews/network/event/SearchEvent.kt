/*
 * Reports a "searchTerm" analytics event with the search type and keyword. It is sent only for
 * news or channel searches with a non-empty keyword.
 */
package com.telrenia.android.localnews.network.event

import app.analytics.SimpleReportCallback
import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class SearchEvent(
    private val type: String,
    private val keyword: String,
) : SimpleReportCallback() {

    override fun getBody(context: Context?): JsonArray {
        val array = JsonArray()

        val obj = JsonObject()
        obj.addProperty("event", VALUE_EVENT)
        obj.addProperty(KEY_TYPE, type)
        obj.addProperty(KEY_KEYWORD, keyword)
        obj.addProperty("timestamp", TimeUtils.currentTimestamp())
        array.add(obj)

        return array
    }

    companion object {
        const val VALUE_TYPE_NEWS = "news"
        const val VALUE_TYPE_CHANNEL = "channel"


        private const val KEY_TYPE = "type"

        private const val KEY_KEYWORD = "keyword"

        private const val VALUE_EVENT = "searchTerm"

        fun onSearchEvent(type: String, keyword: String) {
            // Any other type string, or an empty keyword, returns without dispatching; for
            // example, type "news" with keyword "" sends nothing. Only emptiness is checked, so a
            // keyword made of spaces is still sent.
            if ((type != VALUE_TYPE_NEWS && type != VALUE_TYPE_CHANNEL) || keyword.isEmpty()) {
                return
            }

            AnalysisManager.dispatchEvent(
                SearchEvent(type, keyword)
            )
        }
    }
}
