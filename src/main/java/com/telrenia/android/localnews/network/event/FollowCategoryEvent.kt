/*
 * Reports follow or unfollow of categories under the followCategory event. It emits one JSON
 * record per category id, so a batch change becomes several records sharing one action.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils
import app.analytics.SimpleReportCallback

class FollowCategoryEvent(


    private val categoryId: List<Int>,
    private val action: String

) : SimpleReportCallback() {

    companion object {
        private const val EVENT = "followCategory"
        private const val CATEGORY_ID = "category_id"

        const val ACTION_FOLLOW = "follow"
        const val ACTION_UNFOLLOW = "unfollow"

        fun onEvent(categoryId: List<Int>, action: String) {
            // An empty list is dropped here, so no event is dispatched. Constructing the class
            // directly with an empty list would make getBody return an empty array.
            if (categoryId.isEmpty()) return
            AnalysisManager.dispatchEvent(FollowCategoryEvent(categoryId, action))
        }
    }

    override fun getBody(context: Context?): JsonArray {
        val content = JsonArray()
        // For ids [3, 7] and ACTION_FOLLOW this yields two objects with the same action. Each
        // object is stamped by its own TimeUtils.now() call.
        for (catId in categoryId) {
            val `object` = JsonObject()
            `object`.addProperty("timestamp", TimeUtils.now())
            `object`.addProperty(CATEGORY_ID, catId)
            `object`.addProperty("event", EVENT)
            `object`.addProperty("action", action)
            content.add(`object`)
        }
        return content
    }
}
