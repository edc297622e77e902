/*
 * Reports push-message receipt as a businessBehavior analytics event. Each companion helper builds
 * an event, hands it to AnalysisManager.dispatchEvent and then calls
 * ReportManager.instance.scheduleRetry. getBody maps the optional fields onto generic slots:
 * noticeType goes to sub_behavior_id, and state, style, pushId, allowState and priority go to ext1
 * through ext5.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils
import app.analytics.ReportManager
import app.analytics.SimpleReportCallback

class FCMReceiverEvent(
    private val action: String,
    private val noticeType: String? = null,
    private val state: String? = null,
    private val style: String? = null,
    private val pushId: String? = null,
    private val allowState: String? = null,
    private val priority: String? = null,
) : SimpleReportCallback() {

    companion object {
        const val ACTION_RECEIVER = "FCMPush_Recieve"
        const val ACTION_RECEIVER_BACKGROUND = "BackgroundFCM_Recieve"

        /**
         * 上报FCMReceiver
         */
        fun onBackgroundFcmReceiverEvent(noticeType: String? = null) {
            // The background variant passes only noticeType, so its body holds behavior_id, at
            // most sub_behavior_id, and the timestamp.
            AnalysisManager.dispatchEvent(
                FCMReceiverEvent(
                    ACTION_RECEIVER_BACKGROUND,
                    noticeType
                )
            )
            // Runs right after the event is handed to dispatchEvent, with the same arguments as in
            // onFcmReceiverEvent.
            ReportManager.instance.scheduleRetry(-1, AnalysisManager.context, 3)
        }

        /**
         * 上报FCMReceiver
         */
        fun onFcmReceiverEvent(
            noticeType: String? = null,
            state: String? = null,
            style: String? = null,
            pushId: String? = null,
            allowState: String? = null,
            priority: String? = null

        ) {
            AnalysisManager.dispatchEvent(
                FCMReceiverEvent(
                    ACTION_RECEIVER,
                    noticeType,
                    state,
                    style,
                    pushId,
                    allowState,
                    priority
                )
            )
            ReportManager.instance.scheduleRetry(-1, AnalysisManager.context, 3)
        }
    }

    /**
     * Builds a single-object array. behavior_id carries the action constant, so both helpers share
     * one event name and differ only in that id.
     */
    override fun getBody(context: Context?): JsonArray {
        val content = JsonArray()
        val `object` = JsonObject()
        `object`.addProperty("event", "businessBehavior")
        `object`.addProperty("behavior_id", action)
        // Each optional field is written only when it is neither null nor empty. A receipt with no
        // style, for instance, has no ext2 key at all rather than an empty one.
        if (null != noticeType && noticeType.isNotEmpty()) {
            `object`.addProperty("sub_behavior_id", noticeType)
        }
        if (null != state && state.isNotEmpty()) {
            `object`.addProperty("ext1", state)
        }
        if (null != style && style.isNotEmpty()) {
            `object`.addProperty("ext2", style)
        }
        if (null != pushId && pushId.isNotEmpty()) {
            `object`.addProperty("ext3", pushId)
        }
        if (null != allowState && allowState.isNotEmpty()) {
            `object`.addProperty("ext4", allowState)
        }
        if (null != priority && priority.isNotEmpty()) {
            `object`.addProperty("ext5", priority)
        }
        `object`.addProperty("timestamp", TimeUtils.now())
        content.add(`object`)
        return content
    }
}
