package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.*
import com.google.gson.j_2
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

/**
 * from becomes module_type, and action is one of the ACTION_ constants.
 */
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
            // A null newsId, a null resId, or a resId of 0 drops the event. A newsId of 0 is still
            // sent.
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
         * This uses the same guard as onClickEvent, so drops happen under the same conditions.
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

        /**
         * A show is dropped under the same conditions as a click, so show and click counts use the
         * same filter.
         */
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

    override fun getBody(context: Context?): f_2 {
        val body = f_2()
        val jsonObject = j_2()
        jsonObject.h("event", "moduleAction")
        // The receiver gets from under module_type, for example "local_push2" for FROM_PUSH_LOCAL.
        jsonObject.h("module_type", from)
        jsonObject.h("action", action)
        jsonObject.g(resId, "m_id") // 模块id
        jsonObject.g(newsId, "m_sid") // 新闻id
        jsonObject.h("action", action)
        jsonObject.g(TimeUtils.getTimestamp(), "timestamp")
        body.f(jsonObject)
        return body
    }
}
