/*
 * Reports follow or unfollow of keywords under the followKeyword event, turning a list of keyword
 * strings into one record each. It follows the same shape as the category event, but the ids are
 * strings sent under keyword_id.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils
import app.analytics.SimpleReportCallback

class FollowKeywordEvent(


    private val keyword: List<String>,
    private val action: String

) : SimpleReportCallback() {

    companion object {
        private const val EVENT = "followKeyword"
        private const val KEYWORD_ID = "keyword_id"

        const val ACTION_FOLLOW = "follow"
        const val ACTION_UNFOLLOW = "unfollow"

        fun onEvent(keyword: List<String>, action: String) {
            // Returning on an empty list keeps a change with no keywords from reaching
            // AnalysisManager at all.
            if (keyword.isEmpty()) return
            AnalysisManager.dispatchEvent(FollowKeywordEvent(keyword, action))
        }
    }

    override fun getBody(context: Context?): JsonArray {
        val content = JsonArray()
        // Records follow the list order, and duplicates are not merged, so ["rain", "rain"] gives
        // two records.
        for (key in keyword) {
            val `object` = JsonObject()
            `object`.addProperty("timestamp", TimeUtils.now())
            `object`.addProperty(KEYWORD_ID, key)
            `object`.addProperty("event", EVENT)
            `object`.addProperty("action", action)
            content.add(`object`)
        }
        return content
    }
}
