package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.*
import com.google.gson.j_2
import com.telrenia.analysis.AnalysisManager

class NewsClickEvent(private val newsId: Long, private val mediaId:Int) : SimpleReportCallback() {

    override fun getBody(context: Context?): f_2 {
        val body = f_2()
        val jsonObject = j_2()
        // Any exception prints its stack trace, and body is still returned, possibly without this
        // record.
        try {
            jsonObject.h("event", "newsClick")
            jsonObject.g(newsId, "news_id")
            jsonObject.h("action", "click")
            jsonObject.g(mediaId, "media_id")
            // type is always 0 for this event.
            jsonObject.g(0, "type")
            // This timestamp comes from System.currentTimeMillis, not TimeUtils like the other
            // events.
            jsonObject.g(System.currentTimeMillis(), "timestamp")
            body.f(jsonObject)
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
