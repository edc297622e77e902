/*
 * Reports a user's interactions with a single news item as interactive records. The companion
 * entry points ignore null news and build an event from an action name and a duration. Some of
 * them then fill the mutable page, module type, web flag and read progress fields before
 * dispatching. Read events first pass through a shared per-news map, so a read is only sent when
 * it shows more progress than was already reported for that id. getBody copies the news fields
 * into one JSON object and adds the read-specific fields only for the read action.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils
import com.telrenia.android.localnews.model.News

class NewsEvent(
    private val news: News,
    private val action: String,
    private val duration: Long,
) : SimpleReportCallback() {
    /**
     * These four fields are set after construction and before dispatch. getBody writes them only
     * when the action is read, so for any other action their values are never sent.
     */
    var page = ""
    var moduleType = ""
    var isWeb = 0
    var readProcess = 0

    companion object {
        private const val EVENT = "interactive"
        const val PAGE_FORYOU = "foryou"
        const val PAGE_LOCAL = "local"
        const val PAGE_DETAIL = "Detail"
        const val PAGE_PUSH = "push"
        const val PAGE_OTHER = "other"

        const val module_type_feed = "feed"
        const val module_type_top = "top"
        const val module_type_hot_comment = "hot_comment"
        const val module_type_relate_news = "relate_news"
        const val module_type_google_trend = "google_trend"

        // Highest read progress already reported, per news id
        val lastReportReadProcessMap = hashMapOf<Long, Int>()

        fun onNewsEvent(
            news: News?,
            action: NewsInterActiveEnum = NewsInterActiveEnum.ActionRead,
            duration: Long = 0
        ) {
            if (news == null) {
                return
            }
            AnalysisManager.dispatchEvent(NewsEvent(news, action.actionName, duration))
        }

        /**
         * Works like the enum overload but takes the action name directly. If the name passed is
         * read, getBody still adds the read fields with their defaults: an empty page and module
         * type, and zero progress and web flag.
         */
        fun onNewsEvent(news: News?, action: String, duration: Long = 0) {
            if (news == null) {
                return
            }
            AnalysisManager.dispatchEvent(NewsEvent(news, action, duration))
        }

        fun onNewsReadEvent(
            page: String,
            moduleType: String,
            news: News?,
            duration: Long,
            readProcess: Int,
            isWeb: Int,
        ) {
            if (news == null) {
                return
            }
            val lastReportReadProcess = lastReportReadProcessMap[news.newsId] ?: 0
            // Progress must strictly exceed the last value sent for this id. For example, after 40
            // is reported, a later 40 or 30 is dropped, while 60 is sent and stored. An id with no
            // entry counts as 0, so a progress of 0 is never reported.
            if (readProcess > lastReportReadProcess) {
                // The map is updated before the event is dispatched.
                lastReportReadProcessMap[news.newsId] = readProcess
                NewsEvent(news, NewsInterActiveEnum.ActionRead.actionName, duration).also {
                    it.page = page
                    it.moduleType = moduleType
                    it.isWeb = isWeb
                    it.readProcess = readProcess
                    AnalysisManager.dispatchEvent(it)
                }
            }
        }

        fun onPushNotInterestedEvent(news: News?) {
            if (news == null) {
                return
            }
            NewsEvent(news, NewsInterActiveEnum.ActionPushNotInterested.actionName, 0L).also {
                it.page = PAGE_PUSH
                AnalysisManager.dispatchEvent(it)
            }
        }
    }

    override fun getBody(context: Context?): JsonArray {
        val body = JsonArray()
        val jsonObject = JsonObject()
        jsonObject.addProperty("timestamp", TimeUtils.getTimestamp())
        jsonObject.addProperty("event", EVENT)
        jsonObject.addProperty("news_id", news.newsId)
        jsonObject.addProperty("category_id", news.categoryId)
        jsonObject.addProperty("media_name", news.mediaName)
        jsonObject.addProperty("tags", news.tags)
        jsonObject.addProperty("area_keywords", news.areaKeywords)
        jsonObject.addProperty("topic_id", news.topicId)
        jsonObject.addProperty("action", action)
        jsonObject.addProperty("duration", duration)
        // The read-specific fields depend only on the action string equalling read, whichever
        // entry point built the event.
        if (action == NewsInterActiveEnum.ActionRead.actionName) {
            jsonObject.addProperty("page", page)
            jsonObject.addProperty("module_type", moduleType)
            jsonObject.addProperty("read_process", readProcess)
            jsonObject.addProperty("web", isWeb)
        }
        jsonObject.addProperty("event_id", news.eventId)
        body.add(jsonObject)
        return body
    }
}
