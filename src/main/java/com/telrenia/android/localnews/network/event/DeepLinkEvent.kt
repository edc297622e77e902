/*
 * Builds a deeplink analytics event whose type names the link source, together with the url and
 * the time at which getBody runs. There is no dispatch helper, so the caller constructs the
 * instance.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.TimeUtils

/**
 * deeplink事件
 */
class DeepLinkEvent(private val type: String, private val url: String) : SimpleReportCallback() {

    companion object {
        /**
         * Two-letter source codes to pass as type, sent exactly as given; note that TYPE_TT holds
         * "TK".
         */
        const val TYPE_FB = "FB"
        const val TYPE_TT = "TK"
        const val TYPE_AF = "AF"
        const val TYPE_GOOGLE  = "GG" // Google对应的deeplink
    }

    override fun getBody(context: Context?): JsonArray {
        return JsonArray().apply {
            add(JsonObject().apply {
                addProperty("event", "deeplink")
                addProperty("type", type)
                addProperty("url", url)
                addProperty("timestamp", TimeUtils.currentTimeMillis())
            })
        }
    }

}
