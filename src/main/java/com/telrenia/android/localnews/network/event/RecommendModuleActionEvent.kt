/*
 * Reports show and click actions for news items in recommendation modules, keyed by page and
 * module type. onEvent is the entry point. It skips Google Trend modules, sends each show at most
 * once per news id for a given key, and sends a show before a click when the item was not yet
 * recorded as shown. The record of sent shows lives in the companion object for the whole process.
 * clearHasReportShow and clearForyouTopNewsId empty parts of it so that items can be reported
 * again. getBody turns one action into a single JSON record with news and area fields.
 */
package com.telrenia.android.localnews.network.event

import app.analytics.SimpleReportCallback
import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils
import com.telrenia.android.localnews.model.News

class RecommendModuleActionEvent(
    private val page: String,
    private val moduleType: String,
    private val action: String,
    private val news: News,
) : SimpleReportCallback() {

    override fun getBody(context: Context?): JsonArray {
        val array = JsonArray()
        val obj = JsonObject()
        obj.addProperty("timestamp", TimeUtils.currentTimestamp())
        obj.addProperty("event", "recommendModuleAction")
        obj.addProperty("page", page)
        obj.addProperty("module_type", moduleType)
        obj.addProperty("action", action)

        obj.addProperty("batch_id", news.batchId)
        obj.addProperty("m_id", news.resId)
        obj.addProperty("news_id", news.newsId)
        obj.addProperty("category_id", news.categoryId)
        obj.addProperty("tags", news.tags)

        //地区json格式0,"citys":"ALABAMA,MONTGOMERY,HOUSTON,COLUMBIA", "state":"ALABAMA"
        val areaSb = StringBuffer()
        val areaSb2 = StringBuffer()
        // Joins non-empty area names into "citys" and non-empty admin names into "state",
        // separated by commas with no trailing comma. For example, areas (A, X) and ("", Y) give
        // citys "A" and state "X,Y". A null list gives two empty strings.
        news.areaListFromJson?.forEach {
            if (it.name.isNotEmpty()) {
                if (areaSb.isEmpty()) {
                    areaSb.append(it.name)
                } else {
                    areaSb.append(",").append(it.name)
                }
            }
            if (it.adminName.isNotEmpty()) {
                if (areaSb2.isEmpty()) {
                    areaSb2.append(it.adminName)
                } else {
                    areaSb2.append(",").append(it.adminName)
                }
            }
        }

        obj.addProperty("citys", areaSb.toString())
        obj.addProperty("state", areaSb2.toString())
        obj.addProperty("event_id", news.eventId)
        array.add(obj)

        return array
    }

    companion object {
        const val action_show = "show"
        const val action_click = "click"

        const val module_type_top = "top"
        const val module_type_video = "video"
        const val module_type_feed = "feed"
        const val module_type_hot_comment = "hot_comment"
        const val module_type_google_trend = "google_trend"
        const val module_type_ai_relate_news = "AI_relate_news"
        const val module_type_relate_news = "relate_news"
        const val module_type_local_top = "LocalTop"

        const val module_type_feed_edited = "feed_edited"
        const val module_type_hot_news_dialog = "HotNews_Dialog"

        const val PAGE_TOPIC = "Topic"
        const val PAGE_OTHER = "other"
        const val PAGE_LINK = "NewsLink"
        const val PAGE_FORYOU = "foryou"
        const val PAGE_LOCAL = "local"
        const val PAGE_CATEGORY_TAB = "Category_tab"
        const val PAGE_DETAIL = "Detail"
        const val PAGE_SEARCH = "Search"
        const val PAGE_LATEST = "Latest"
        const val PAGE_FOLLOWING = "Following"
        const val PAGE_ME = "Me"
        const val PAGE_GOOGLE = "Google"
        const val PAGE_WEATHER = "Weather"
        const val PAGE_TOP_LIST = "TopList"
        const val PAGE_TOP_NEWS_LIST = "TopNewsList"
        const val PAGE_WEB = "Web"

        /**
         * Maps a "page,moduleType" key to the news ids whose show event has already been
         * dispatched for it.
         */
        private val hasReportShowEventMap: HashMap<String, HashSet<Long>> = HashMap()

        /**
         * Holds the ids recorded as shown for the For You top module. clearForyouTopNewsId removes
         * these ids from the "foryou,top" set and then empties this set.
         */
        private val foryouTopShowIds = hashSetOf<Long>()

        fun clearForyouTopNewsId() {
            foryouTopShowIds.toString()
            val key = getKey(PAGE_FORYOU, module_type_top)
            val list = hasReportShowEventMap[key]
            list?.let { lst ->
                foryouTopShowIds.forEach {
                    lst.removeIf { id ->
                        id == it
                    }
                }
            }
            foryouTopShowIds.clear()
        }

        /**
         * Empties every tracked set whose key contains page as a substring; for PAGE_DETAIL,
         * "_resId" is first appended to the key. Page "Detail" therefore matches keys such as
         * "Detail_42,feed". The keys stay in the map.
         */
        fun clearHasReportShow(page: String, resId: Int = 0) {
            hasReportShowEventMap.forEach {
                val key = if (page == PAGE_DETAIL) "${it.key}_$resId" else it.key
                if (key.contains(page)) {
                    it.value.clear()
                }
            }
        }

        fun onEvent(
            page: String,
            moduleType: String,
            action: String,
            news: News
        ) {
            // Google Trend modules are never reported or tracked.
            if (moduleType == module_type_google_trend) {
                return
            }

            // On detail pages the key includes the article's resId, so each article has its own
            // record. For example, page "Detail", resId 42 and module "feed" give
            // "Detail_42,feed".
            val key = if (page == PAGE_DETAIL) {
                getKey("${page}_${news.resId}", moduleType)
            } else {
                getKey(page, moduleType)
            }

            //返回的时候清空，再进时重新上报
            if (!hasReportShowEventMap.containsKey(key)) {
                // The set is stored in the map here, so the later add calls update the map's own
                // set.
                hasReportShowEventMap[key] = hashSetOf()
            }
            var list = hasReportShowEventMap[key]
            if (list == null) {
                list = hashSetOf()
            }

            // Any action other than show or click is dropped.
            if (action == action_show) {
                if (page == PAGE_FORYOU && moduleType == module_type_top) {
                    foryouTopShowIds.add(news.newsId)
                }

                // A second show of the same id under the same key is suppressed until that set is
                // cleared.
                if (!list.contains(news.newsId)) {
                    with(list) {
                        add(news.newsId)
                    }
                    AnalysisManager.dispatchEvent(
                        RecommendModuleActionEvent(
                            page,
                            moduleType,
                            action,
                            news
                        )
                    )
                }
            } else if (action == action_click) {
                //如果展现事件为需要的。但是该Id没展现该条动新闻，在点击前先补发展现
                if (!list.contains(news.newsId)) {
                    // If a clicked id was not yet shown, a show is recorded and dispatched first,
                    // so every click is preceded by a show for that key.
                    if (page == PAGE_FORYOU && moduleType == module_type_top) {
                        foryouTopShowIds.add(news.newsId)
                    }
                    with(list) {
                        add(news.newsId)
                    }
                    AnalysisManager.dispatchEvent(
                        RecommendModuleActionEvent(
                            page,
                            moduleType,
                            action_show,
                            news
                        )
                    )
                }

                // Clicks are not deduplicated; each call dispatches one click event.
                AnalysisManager.dispatchEvent(
                    RecommendModuleActionEvent(
                        page,
                        moduleType,
                        action,
                        news
                    )
                )
            }
        }

        private fun getKey(page: String, moduleType: String): String {
            return "$page,$moduleType"
        }
    }
}
