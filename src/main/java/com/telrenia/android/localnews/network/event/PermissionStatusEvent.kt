/*
 * Reports the app's location, notification and auto-start permission state as a
 * "permission_status" analytics event, and sends it only when that state differs from the last one
 * sent. checkPermissionStatus compares a current status string with the copy stored in MMKV. On a
 * change, onPermissionStatusEvent dispatches the event and saves the new string and the date.
 * getBody reads the permissions again when it runs and encodes each as 1 or 0.
 * checkNoticePermissionStatus is separate and logs a notification-enabled event at most once per
 * UTC-5 calendar day.
 */
package com.telrenia.android.localnews.network.event

import app.analytics.SimpleReportCallback
import android.app.NotificationManager
import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.PermissionUtils

class PermissionStatusEvent : SimpleReportCallback() {
    /**
     * Builds a one-element array. The object is added only at the end, so if any step throws, the
     * exception is printed and an empty array is returned.
     */
    override fun getBody(context: Context?): JsonArray {
        val array = JsonArray()

        val obj = JsonObject()
        try {
            obj.addProperty("timestamp", TimeUtils.currentTimestamp())
            val permissionObj = JsonObject()
            permissionObj.addProperty(
                LOCATION, if (PermissionUtils.hasCoarseLocationPermission(NewsApplication.helper.application)
                ) 1 else 0
            )
            permissionObj.addProperty(
                NOTICE, if (PermissionUtils.isNotificationPermissionGranted(
                        NewsApplication.helper.application
                    )
                ) 1 else 0
            )
            // A failed MMKV read counts as the switch being off.
            val autoStartSwitch = try {
                MMKV.defaultMMKV().decodeBool("auto_start_switch", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            // Auto-start is 1 only when the stored switch is on and the device has auto-start
            // settings; if either is false, the value is 0.
            permissionObj.addProperty(
                AUTOSTART, if (autoStartSwitch &&
                    PermissionUtils.hasAutoStartSettings(NewsApplication.helper.application)
                ) 1 else 0
            )
            // The permission object is stored as its JSON text, so the payload holds a string such
            // as {"Location_Permission":1,"AllowNotice":0,"AutoStart":0}, not a nested object.
            obj.addProperty(KEY_PERMISSION, permissionObj.toString())
            obj.addProperty("event", EVENT)
            array.add(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return array
    }

    companion object {
        private const val KEY_PERMISSION = "permission"

        private const val LOCATION = "Location_Permission"
        private const val NOTICE = "AllowNotice"
        private const val CALENDAR = "Calendar"
        private const val ALARM = "Alarm"
        private const val FULL_SCREEN = "FullScreen"
        private const val AUTOSTART = "AutoStart"
        private const val EVENT = "permission_status"

        fun checkPermissionStatus() {
            if (isChangePermissionStatus()) {
                onPermissionStatusEvent()
            }
        }

        /**
         * The event is dispatched first, then the status string is saved, so later checks see no
         * change until a permission flips. If the save fails, the next check reports again.
         */
        fun onPermissionStatusEvent() {
            AnalysisManager.dispatchEvent(PermissionStatusEvent())
            val curt = getCurtPermissionStatus()
            try {
                MMKV.defaultMMKV().encode("key_permission_status_last", curt)
            } catch (e: Exception) {
                e.toString()
            }

            val date = DateUtils.formatDate(System.currentTimeMillis())
            try {
                MMKV.defaultMMKV().encode("key_permission_status_last_date", date)
            } catch (e: Exception) {
                e.toString()
            }
        }

        private fun isChangePermissionStatus(): Boolean {
            var last = ""
            try {
                last = MMKV.defaultMMKV().decodeString("key_permission_status_last") ?: ""
            } catch (e: Exception) {
                e.toString()
            }

            // An empty or unreadable stored value never equals the built "a@b@c" string, so the
            // first check after install always reports.
            return !last.equals(getCurtPermissionStatus())
        }

        /**
         * Builds a key such as "true@false@false" in location, notification, auto-start order.
         * Only its equality with the stored copy matters.
         */
        private fun getCurtPermissionStatus(): String {
            val location =
                PermissionUtils.hasCoarseLocationPermission(
                    NewsApplication.helper.application
                ).toString()
            val notice = PermissionUtils.isNotificationPermissionGranted(
                NewsApplication.helper.application
            ).toString()
            val autoStartSwitch = try {
                MMKV.defaultMMKV().decodeBool("auto_start_switch", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            val autoStart = (autoStartSwitch && PermissionUtils.hasAutoStartSettings(
                NewsApplication.helper.application
            )).toString()

            return "$location@$notice@$autoStart"
        }

        fun checkNoticePermissionStatus() {
            // The date is taken at the fixed UTC-5 offset, so the day boundary does not follow the
            // device's time zone.
            val dateStamp =
                ZonedDateTime.now(ZoneId.of("UTC-5")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            var last = ""
            try {
                last =
                    MMKV.defaultMMKV().decodeString("KEY_LAST_CHECK_NOTICE_DATE") ?: ""
            } catch (e: Exception) {
                e.toString()
            }

            if (dateStamp == last) {
                return
            }

            val notificationManager = NewsApplication.helper.application
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Both the system setting and the stored acceptance flag must be true. A failed read
            // of the flag counts as false.
            val notificationEnable =
                notificationManager.areNotificationsEnabled() && try {
                    MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }

            // The date is saved only after a positive result, so while notifications stay off,
            // every call on the same day checks again.
            if (notificationEnable) {
                AnalyticsReporter.logEvent("Notify_Enabled", true)
                try {
                    MMKV.defaultMMKV().encode(
                        "KEY_LAST_CHECK_NOTICE_DATE",
                        dateStamp
                    )
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
    }
}
