package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.*
import com.google.gson.j_2
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

/**
 * Sends one record per name in names, and all of them carry the same action.
 */
class MediaSourceEvent(private val names: List<String>, private val action: String) :
    SimpleReportCallback() {

    companion object {
        private const val MEDIA_SOURCE = "media_source"
        private const val EVENT = "followSource"
        val ACTION_FOLLOW = "follow"
        val ACTION_UNFOLLOW = "unfollow"
        val ACTION_BLOCK = "block"
        val ACTION_UNBLOCK = "unblock"

        /**
         * An empty list dispatches nothing, so no request carries zero records.
         */
        fun onMediaSourceEvent(names: List<String>, action: String) {
            if (names.isNotEmpty()) {
                AnalysisManager.dispatchEvent(MediaSourceEvent(names, action))
            }
        }
    }

    override fun getBody(context: Context?): f_2 {
        val body = f_2()
        names.forEach { name ->
            val jsonObject = j_2()
            // The timestamp is read again for each name, so records in one body can differ
            // slightly.
            jsonObject.g(TimeUtils.getTimestamp(), "timestamp")
            jsonObject.h(MEDIA_SOURCE, name)
            jsonObject.h("event", EVENT)
            jsonObject.h("action", action)
            body.f(jsonObject)
        }
        return body
    }

}
