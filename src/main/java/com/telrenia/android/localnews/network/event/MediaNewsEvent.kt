/*
 * Reports receipt, display and click of pushed media news under the pushMeidaNewsCli event. Three
 * companion helpers each take a different source: an FCM push, a click parameter or a News item.
 * Each helper normalizes its source into the same ten fields before dispatching through
 * AnalysisManager. getBody writes every field plus a timestamp into one JSON object, so all three
 * sources produce records with identical keys.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushClickParameter
import app.analytics.SimpleReportCallback

/**
 * The constructor arguments are positional and mostly String?, so the helpers must pass them in
 * exactly this order. key_word receives newsEvent or eventId from the source, and code receives
 * iso.
 */
class MediaNewsEvent(
    private val action: String?,
    private val newsId: String?,
    private val key_word: String?,
    private val media_id: String?,
    //系统推送or手工推送文章
    private val recommend_type: String?,
    private val media_type: String?,
    private val state_name: String?,
    private val city_name: String?,
    private val code: String?,
    private val push_type: String
) : SimpleReportCallback() {
    companion object {
        const val ACTION_RECIEVE = "recieve"
        const val ACTION_SHOW = "show"
        const val ACTION_CLICK = "click"

        private const val EVENT = "pushMeidaNewsCli"

        /**
         * recommend_type is "sys" only when recommendType equals "0", and any other value gives
         * "manual". media_type is "country" only when noticeType is "15", otherwise "local".
         * push_type is fixed to "FCM" for this source.
         */
        fun onMediaNewsEvent(action: String, fcmPush: FcmPush) {
            val recommend_type =
                if (fcmPush.recommendType == "0") "sys" else "manual"
            val mediaType = if (fcmPush.noticeType == "15") "country" else "local"
            AnalysisManager.dispatchEvent(
                MediaNewsEvent(
                    action,
                    fcmPush.newsId,
                    fcmPush.newsEvent,
                    fcmPush.mediaId.toString(),
                    recommend_type,
                    mediaType,
                    fcmPush.stateName,
                    fcmPush.cityName,
                    fcmPush.iso,
                    "FCM"
                )
            )
        }

        fun onMediaNewsCLickEvent(action: String, parameter: PushClickParameter) {
            val recommend_type =
                if (parameter.recommendType == "0") "sys" else "manual"
            val mediaType = if (parameter.noticeType == "15") "country" else "local"
            // Clicks can come from either an FCM push or a local notification, so push_type
            // follows the fromFcm flag instead of being fixed.
            val push_Type = if (parameter.fromFcm) "FCM" else "Local"
            AnalysisManager.dispatchEvent(
                MediaNewsEvent(
                    action,
                    parameter.newsId.toString(),
                    parameter.newsEvent,
                    parameter.mediaId,
                    recommend_type,
                    mediaType,
                    parameter.stateName,
                    parameter.cityName,
                    parameter.iso,
                    push_Type
                )
            )
        }

        fun onMediaNewsEvent(action: String, news: News) {
            val recommend_type =
                if (news.recommendType == "0") "sys" else "manual"
            // pushType is converted to text before the comparison, so any pushType whose text is
            // "15" gives "country".
            val mediaType = if (news.pushType.toString() == "15") "country" else "local"
            AnalysisManager.dispatchEvent(
                MediaNewsEvent(
                    action,
                    news.newsId.toString(),
                    news.eventId,
                    news.mediaId.toString(),
                    recommend_type,
                    mediaType,
                    news.stateName,
                    news.cityName,
                    news.iso,
                    "Local"
                )
            )
        }
    }

    /**
     * Unlike FCMReceiverEvent, no field is skipped. Gson's addProperty stores a null String as
     * JSON null, so a missing city_name, for example, still appears as a key with a null value.
     */
    override fun getBody(context: Context?): JsonArray {
        val content = JsonArray()
        val `object` = JsonObject()
        `object`.addProperty("timestamp", TimeUtils.now())
        `object`.addProperty("event", EVENT)
        `object`.addProperty("action", action)
        `object`.addProperty("news_id", newsId)
        `object`.addProperty("key_word", key_word)
        `object`.addProperty("media_id", media_id)
        `object`.addProperty("recommend_type", recommend_type)
        `object`.addProperty("media_type", media_type)
        `object`.addProperty("state_name", state_name)
        `object`.addProperty("city_name", city_name)
        `object`.addProperty("code", code)
        `object`.addProperty("push_type", push_type)
        content.add(`object`)
        return content
    }
}
