package com.telrenia.android.localnews.network.event

import app.analytics.SimpleReportCallback
import android.content.Context
import com.google.gson.*
import com.google.gson.j_2
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

/**
 * One reviewStars record. The score is sent exactly as passed, with no range check here.
 */
class ReviewRateEvent(
    private val score: Int
) : SimpleReportCallback() {
    override fun getBody(context: Context?): f_2 {
        val array = f_2()

        val obj = j_2()
        try {
            obj.g(TimeUtils.currentTimestamp(), "timestamp")
            obj.g(score, SCORE)
            obj.h("event", EVENT)
            array.f(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return array
    }

    companion object {

        private const val SCORE = "score"
        private const val EVENT = "reviewStars"

        fun onReviewRateEvent(score: Int) {
            AnalysisManager.dispatchEvent(ReviewRateEvent(score))
        }
    }
}
