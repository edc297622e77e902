/*
 * Reports a click on a news item. onEvent dispatches an event holding the news id and the media
 * id. getBody emits one newsClick record with the fixed action click and type 0.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager

class NewsClickEvent(private val newsId: Long, private val mediaId:Int) : SimpleReportCallback() {

    override fun getBody(context: Context?): JsonArray {
        val body = JsonArray()
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("event", "newsClick")
            jsonObject.addProperty("news_id", newsId)
            jsonObject.addProperty("action", "click")
            jsonObject.addProperty("media_id", mediaId)
            jsonObject.addProperty("type", 0)
            // This record takes its timestamp from System.currentTimeMillis, where the other
            // events here use TimeUtils.getTimestamp.
            jsonObject.addProperty("timestamp", System.currentTimeMillis())
            body.add(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return body
    }

    companion object {
        fun onEvent(newsId: Long, mediaId: Int) {
            AnalysisManager.dispatchEvent(NewsClickEvent(newsId, mediaId))
        }
    }
}
