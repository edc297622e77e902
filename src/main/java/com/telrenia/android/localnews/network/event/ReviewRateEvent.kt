/*
 * Sends a "reviewStars" analytics event with the given score as a number, plus a timestamp.
 */
package com.telrenia.android.localnews.network.event

import app.analytics.SimpleReportCallback
import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class ReviewRateEvent(
    private val score: Int
) : SimpleReportCallback() {
    /**
     * If building the object throws, the error is printed and an empty array is returned.
     */
    override fun getBody(context: Context?): JsonArray {
        val array = JsonArray()

        val obj = JsonObject()
        try {
            obj.addProperty("timestamp", TimeUtils.currentTimestamp())
            obj.addProperty(SCORE, score)
            obj.addProperty("event", EVENT)
            array.add(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return array
    }

    companion object {

        private const val SCORE = "score"
        private const val EVENT = "reviewStars"

        /**
         * Dispatches for any score; no range check is made here.
         */
        fun onReviewRateEvent(score: Int) {
            AnalysisManager.dispatchEvent(ReviewRateEvent(score))
        }
    }
}
