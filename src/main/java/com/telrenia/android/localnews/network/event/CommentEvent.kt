/*
 * Reports a comment on a news item as an analytics event: onCommentEvent wraps the news id in a
 * CommentEvent and hands it to AnalysisManager, and the event's getBody builds the payload.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.analytics.SimpleReportCallback
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class CommentEvent(private val newsId: Long) : SimpleReportCallback() {

    /**
     * Ignores context and returns a one-element array whose object holds the current timestamp,
     * the fixed "interactive" event name, the news id and the comment action name.
     */
    override fun getBody(context: Context?): JsonArray {
        val rsp = JsonArray()
        val agent = JsonObject()
        agent.addProperty("timestamp", TimeUtils.currentTimeMillis())
        agent.addProperty("event", EVENT)
        agent.addProperty("news_id", newsId)
        agent.addProperty("action", NewsInterActiveEnum.ActionComment.actionName)
        rsp.add(agent)
        return rsp
    }


    companion object {
        private const val EVENT = "interactive"
        fun onCommentEvent(newsId: Long) {
            AnalysisManager.dispatchEvent(CommentEvent(newsId))
        }
    }
}
