/*
 * Builds one analytics record for an action taken from an emailed news link. The constructor turns
 * the raw link-path string into a LinkPath. The fromType getter maps that LinkPath to a FromType.
 * getBody then writes the raw path, the derived type, the email, the email and news ids and a
 * timestamp into a single-element JSON array.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.TimeUtils
import app.analytics.SimpleReportCallback
import java.util.Locale

class EmailClickActionEvent(
    private val action: Action,
    private val linkPathStr: String,
    private val email: String,
    private val emailId: String,
    private val newsId: String
) : SimpleReportCallback() {

    enum class Action(val str: String) {
        OPEN_SCREEN_SHOW("OpenScreen_Show"),
        NEWS_DETAIL_SHOW("Sum_NewsDetail_Show")
    }

    enum class LinkPath(val str: String) {
        MORE_NEWS("MoreNews"),
        DOWNLOAD("DownLoad"),
        OPEN_APP("Open_App"),
        SHARE("Share"),
        WEB_OFFICIAL("Web_Official"),
        UNKNOWN("")
    }

    enum class FromType(val str: String) {
        EMAIL("Email"),
        WEB2APP("web2app"),
        SHARE("Share"),
        WEB_OFFICIAL("Web_Official"),
        UNKNOWN("")
    }

    private val linkPath: LinkPath

    init {
        // Matching ignores case, so "moreNews" or "MORENEWS" both yield MORE_NEWS. A string that
        // matches none of the five listed entries becomes UNKNOWN.
        linkPath = when (linkPathStr.lowercase(Locale.ROOT)) {
            LinkPath.MORE_NEWS.str.lowercase(Locale.getDefault()) -> LinkPath.MORE_NEWS
            LinkPath.DOWNLOAD.str.lowercase(Locale.getDefault()) -> LinkPath.DOWNLOAD
            LinkPath.OPEN_APP.str.lowercase(Locale.getDefault()) -> LinkPath.OPEN_APP
            LinkPath.WEB_OFFICIAL.str.lowercase(Locale.getDefault()) -> LinkPath.WEB_OFFICIAL
            LinkPath.SHARE.str.lowercase(Locale.getDefault()) -> LinkPath.SHARE
            else -> LinkPath.UNKNOWN
        }
    }

    override fun getBody(context: Context?): JsonArray {
        val content = JsonArray()
        val `object` = JsonObject()
        `object`.addProperty("event", "emailCliAction")
        `object`.addProperty("action", action.str)
        // from_type is written only when the derived type's str is non-empty.
        val fromType = this.fromType.str
        if (fromType.isNotEmpty()) {
            `object`.addProperty("from_type", fromType)
        }
        // The original linkPathStr is sent as given, not the enum value, so the caller's casing
        // reaches the report unchanged.
        if (linkPathStr.isNotEmpty()) {
            `object`.addProperty("link_path", linkPathStr)
        }
        `object`.addProperty("email", email)
        `object`.addProperty("eid", emailId)
        `object`.addProperty("nid", newsId)
        `object`.addProperty("timestamp", TimeUtils.now())
        content.add(`object`)
        return content
    }

    val fromType: FromType
        get() {
            // The type is derived again on every read from linkPath. For example, "open_app" gives
            // OPEN_APP and then WEB2APP, while DOWNLOAD and MORE_NEWS both report EMAIL.
            return when (linkPath) {
                LinkPath.OPEN_APP -> FromType.WEB2APP
                LinkPath.DOWNLOAD, LinkPath.MORE_NEWS -> FromType.EMAIL
                LinkPath.SHARE -> FromType.SHARE
                LinkPath.WEB_OFFICIAL -> FromType.WEB_OFFICIAL
                else -> {
                    FromType.UNKNOWN
                }
            }
        }
}
