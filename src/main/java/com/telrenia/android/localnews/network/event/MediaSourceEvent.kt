/*
 * Reports follow, unfollow, block and unblock actions on media sources to AnalysisManager. The
 * companion entry point wraps a list of source names and one action string in an event and
 * dispatches it. getBody later expands that event into one JSON record per name, each with its own
 * timestamp.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class MediaSourceEvent(private val names: List<String>, private val action: String) :
    SimpleReportCallback() {

    companion object {
        private const val MEDIA_SOURCE = "media_source"
        private const val EVENT = "followSource"
        val ACTION_FOLLOW = "follow"
        val ACTION_UNFOLLOW = "unfollow"
        val ACTION_BLOCK = "block"
        val ACTION_UNBLOCK = "unblock"

        fun onMediaSourceEvent(names: List<String>, action: String) {
            // Empty name lists are dropped here, so this entry point never dispatches an event
            // that would produce an empty array.
            if (names.isNotEmpty()) {
                AnalysisManager.dispatchEvent(MediaSourceEvent(names, action))
            }
        }
    }

    override fun getBody(context: Context?): JsonArray {
        val body = JsonArray()
        // Each name gets its own record. For example, names [a, b] with action follow give two
        // objects that share event and action but differ in media_source.
        names.forEach { name ->
            val jsonObject = JsonObject()
            jsonObject.addProperty("timestamp", TimeUtils.getTimestamp())
            jsonObject.addProperty(MEDIA_SOURCE, name)
            jsonObject.addProperty("event", EVENT)
            jsonObject.addProperty("action", action)
            body.add(jsonObject)
        }
        return body
    }

}
