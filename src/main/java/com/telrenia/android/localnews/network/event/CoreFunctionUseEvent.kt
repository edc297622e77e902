/*
 * Reports that a core feature screen was shown, such as video, crime map, history today, weather,
 * news detail or post detail. onCoreEvent dispatches an instance carrying the feature id through
 * AnalysisManager. getBody then sends a coreBehavior event with a fixed behavior_id and the
 * feature id as sub_behavior_id.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import nonce.NonceUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class CoreFunctionUseEvent(private val from: String) : SimpleReportCallback() {

    companion object {
        // 小视频展示
        const val VIDEO_SHOW = "Video_Show"
        // Crime Map 展示
        const val CRIME_MAP_SHOW = "CrimeMap_Show"
        // 史记今日展示
        const val HISTORY_TODAY_SHOW = "HistoryToday_Show"
        // 天气预报展示
        const val WEATHER_DETAIL_SHOW = "WeatherDetail_Show"
        // 新闻详情展示
        const val NEWS_DETAIL_SHOW = "NewsDetail_Show"
        // 帖子详情展示
        const val POST_DETAIL_SHOW = "PostDetail_Show"

        /**
         * from is meant to be one of the constants above, but any string is accepted and sent
         * unchanged.
         */
        fun onCoreEvent(from: String) {
            AnalysisManager.dispatchEvent(CoreFunctionUseEvent(from))
        }
    }

    override fun getBody(context: Context?): JsonArray {
        return JsonArray().apply {
            add(JsonObject().apply {
                addProperty("event", "coreBehavior")
                addProperty("behavior_id", "Core_Function_Use_SuxD")
                addProperty("sub_behavior_id", from)
                // NonceUtils.generateNonce is called on every getBody call rather than once per
                // instance.
                addProperty("nonce_id", NonceUtils.generateNonce())
                addProperty("timestamp", TimeUtils.currentTimeMillis())
            })
        }
    }

}
