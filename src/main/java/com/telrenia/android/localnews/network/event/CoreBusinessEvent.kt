/*
 * Reports business behaviours, mainly push notification show and click, as a businessBehavior JSON
 * event. The companion helpers build an instance with an action id and an optional function,
 * notice type and source, then dispatch it through AnalysisManager. getBody maps these to
 * behavior_id, sub_behavior_id, ext1 and ext2, and leaves out any that have no value.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class CoreBusinessEvent(
        private val action: String,
        private val function: String? = null,
        private val noticeType: String? = null,
        private val from: String? = null) : SimpleReportCallback() {

    companion object {
        // 推送展示
        const val ACTION_SHOW = "Push_Show"
        // 推送点击
        const val ACTION_CLICK = "Push_Click"

        fun onClickEvent(function: String? = null, noticeType: String? = null, from: String? = null) {
            AnalysisManager.dispatchEvent(CoreBusinessEvent(ACTION_CLICK, function, noticeType, from))
        }

        fun onEvent(event: String, from: String? = null) {
            AnalysisManager.dispatchEvent(CoreBusinessEvent(event, from))
        }
        fun onShowEvent(function: String? = null, noticeType: String? = null, from: String? = null) {
            AnalysisManager.dispatchEvent(CoreBusinessEvent(ACTION_SHOW, function, noticeType, from))
        }
    }

    override fun getBody(context: Context?): JsonArray {
        return JsonArray().apply {
            add(JsonObject().apply {
                addProperty("event", "businessBehavior")
                addProperty("behavior_id", action)
                // Optional fields are added only when they are non-null and non-empty, so the
                // object has from three to six keys.
                if (!function.isNullOrEmpty()) {
                    addProperty("sub_behavior_id", function)
                }
                // A noticeType of "0" is treated like null or empty, so no ext1 is written; for
                // example, "2" gives ext1 = "2", while "0" gives no ext1.
                if(!noticeType.isNullOrEmpty()   && noticeType != "0"){
                    addProperty("ext1", noticeType)
                }
                if (!from.isNullOrEmpty()) {
                    addProperty("ext2", from)
                }
                addProperty("timestamp", TimeUtils.currentTimeMillis())
            })
        }
    }
}
