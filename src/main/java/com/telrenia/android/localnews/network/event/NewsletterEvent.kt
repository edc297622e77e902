/*
 * Reports show, click and not-interested-click actions as moduleAction records. Each companion
 * entry point checks the nullable ids, builds an event with its own fixed action constant and the
 * caller's from label, and dispatches it. getBody maps from to module_type, resId to m_id and
 * newsId to m_sid.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class NewsletterEvent(
    private val action: String,
    private val newsId: Long,
    private val resId: Int,
    private val from: String
) : SimpleReportCallback() {

    companion object {

        const val ACTION_CLICK_NOT_INTERESTED = "not_interested_click"
        const val ACTION_CLICK = "click"
        const val ACTION_SHOW = "show"
        const val FROM_PUSH = "normal_push2"
        const val FROM_PUSH_LOCAL = "local_push2"
        const val FROM_PUSH_LOCAL_RETAIN = "local_retain_push2"
        const val FROM_RESIDENT_PUSH = "resident_push2"

        fun onClickEvent(newsId: Long?, resId: Int?, from: String) {
            // An event is sent only when both ids are present and resId is nonzero. For example,
            // newsId 5 with resId 0 is dropped, while newsId 0 with resId 3 is still sent.
            if (newsId == null || resId == null || resId == 0) {
                return
            }
            AnalysisManager.dispatchEvent(
                NewsletterEvent(
                    ACTION_CLICK, newsId, resId, from
                )
            )
        }

        /**
         * Uses the same guard as onClickEvent; only the action constant differs.
         */
        fun onClickNotInterestedEvent(newsId: Long?, resId: Int?, from: String) {
            if (newsId == null || resId == null || resId == 0) {
                return
            }
            AnalysisManager.dispatchEvent(
                NewsletterEvent(
                    ACTION_CLICK_NOT_INTERESTED, newsId, resId, from
                )
            )
        }

        fun onShowEvent(newsId: Long?, resId: Int?, from: String) {
            if (newsId == null || resId == null || resId == 0) {
                return
            }
            AnalysisManager.dispatchEvent(
                NewsletterEvent(
                    ACTION_SHOW, newsId, resId, from
                )
            )
        }
    }

    override fun getBody(context: Context?): JsonArray {
        val body = JsonArray()
        val jsonObject = JsonObject()
        jsonObject.addProperty("event", "moduleAction")
        jsonObject.addProperty("module_type", from)
        jsonObject.addProperty("action", action)
        jsonObject.addProperty("m_id", resId) // 模块id
        jsonObject.addProperty("m_sid", newsId) // 新闻id
        // Adding action a second time replaces the same key with the same value, so the record
        // still holds a single action field.
        jsonObject.addProperty("action", action)
        jsonObject.addProperty("timestamp", TimeUtils.getTimestamp())
        body.add(jsonObject)
        return body
    }
}
