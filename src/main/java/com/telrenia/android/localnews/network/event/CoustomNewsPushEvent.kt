/*
 * Reports the life cycle of a custom news push for one news id. onPushEvent dispatches an instance
 * through AnalysisManager, and getBody sends a pushMsg event carrying the action and news_id.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

/**
 * 自定义新闻推送事件
 *
 */
class CoustomNewsPushEvent(private val action: String, private val newsId: String) : SimpleReportCallback() {


    companion object {
        private const val EVENT = "pushMsg"

        /**
         * Expected values for action, marking when a push arrives, is shown and is clicked;
         * onPushEvent does not check that action is one of them.
         */
        const val TYPE_ARRIVE = "arrive"
        const val TYPE_SHOW = "show"
        const val TYPE_CLICK = "click"

        fun onPushEvent(action: String,newsId:String){
            AnalysisManager.dispatchEvent(CoustomNewsPushEvent(action,newsId))
        }
    }

    override fun getBody(context: Context?): JsonArray {
        return JsonArray().apply {
            add(JsonObject().apply {
                addProperty("timestamp", TimeUtils.currentTimeMillis())
                addProperty("event", EVENT)
                addProperty("action", action)
                addProperty("news_id", newsId)
            })
        }
    }

}
