/*
 * Reports that a local service page could not be opened, sending its id and URL as a
 * localCanNotOpen event. The companion helper is the dispatch path. getBody adds location and
 * network details from the user held by UserManager when one is present.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.rsp.User
import app.api.UserManager
import app.analytics.SimpleReportCallback
import app.util.NetworkType

class LocalServiceEvent(
    private val localId: String,
    private val url: String
) : SimpleReportCallback() {
    companion object {
        fun onLocalServiceFail(localId: String, url: String) {
            AnalysisManager.dispatchEvent(
                LocalServiceEvent(
                    localId,
                    url
                )
            )
        }
    }

    override fun getBody(context: Context?): JsonArray {
        val content = JsonArray()
        val `object` = JsonObject()
        `object`.addProperty("event", "localCanNotOpen")
        `object`.addProperty("local_id", localId)
        `object`.addProperty("url", url)
        // The user is read when the body is built, not when the failure was reported, so the
        // location reflects the user present at that moment. With no user, country, city,
        // state_name and network_type are all left out, while the timestamp is still added.
        val user: User? = UserManager.user
        if (null != user) {
            `object`.addProperty("country", user.lastCountry)
            `object`.addProperty("city", user.cityName)
            `object`.addProperty("state_name", user.stateName)
            `object`.addProperty(
                "network_type",
                if (NetworkType.of(NewsApplication.getApplication()) == NetworkType.WIFI) "Wifi" else "Other"
            )
        }
        `object`.addProperty("timestamp", TimeUtils.now())
        content.add(`object`)
        return content
    }
}
