/*
 * Holds one safety warning as read from JSON and turns it into display text: fcmContent builds a
 * one-line body from details, subjects and age, and showPublishTime renders publishTime as a day
 * string. The secondary constructor and the companion invoke both build a warning from only a
 * type, id, text and time.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import app.util2.DateUtils
import java.util.Calendar

data class SafetyWarningMessage(
    @SerializedName("type")
    var type:Int = 0,
    @SerializedName("id")
    var id: String = "",
    @SerializedName("user_name")
    var userName: String = "",
    @SerializedName("age")
    var age: String = "",
    @SerializedName("photo")
    var photo: String = "",
    @SerializedName("details")
    var details: String = "",
    @SerializedName("publish_time")
    var publishTime: Long = 0L,
    @SerializedName("subjects")
    var subjects: List<String> = emptyList()
){
    /**
     * The generic warning the push builds without a person: the text goes to details and the
     * time to publishTime (PushNotifyTask writes it once as message/time, once as
     * personId/digest/updateTime; the second form is the companion's invoke).
     */
    constructor(type: Int, id: String, message: String, time: Long) :
        this(type, id, details = message, publishTime = time)

    companion object {
        // Forwards through the named arguments message and time, which only the secondary
        // constructor has, so the result always has an empty userName, age, photo and subjects.
        operator fun invoke(type: Int, personId: String, digest: String, updateTime: Long) =
            SafetyWarningMessage(type, personId, message = digest, time = updateTime)
    }

    /**
     * Declared in the body, so equals, hashCode, copy and toString leave it out, and it starts
     * empty on every new instance.
     */
    var mixType : String = ""

    /**
     * Uses the first non-empty source. Details comes first, with every <...> tag removed, so
     * "<b>Flood</b> near river" gives "Flood near river". Otherwise it builds userName, a colon
     * and the subjects joined by commas, adding a comma and the label plus age when age is set.
     * Failing that, it gives userName with only the age part, or userName alone.
     */
    fun fcmContent(): String {
        // This local shadows the age property, so the checks below read this.age for the raw
        // value, while the strings insert the labelled text.
        var age = "${NewsApplication.applicationContext().getString(R.string.App_US_Warning9)} ${this.age}"
        return if (!details.isNullOrEmpty()) {
            details.replace(Regex("<[^>]*>"), "")

        } else if (!subjects.isNullOrEmpty()) {
            if (!this.age.isNullOrEmpty()) {
                "$userName:${subjects.joinToString(",")},${age}"
            } else {
                "$userName:${subjects.joinToString(",")}"
            }
        } else {
            if (!this.age.isNullOrEmpty()) {
                "$userName:${age}"
            } else {
                userName
            }
        }

    }

    /**
     * Reads publishTime as milliseconds and formats it as yyyy-MM-dd in the default time zone, so
     * 0 gives 1970-01-01 when that zone is UTC.
     */
    fun showPublishTime(): String {
        val timeStamp: Long = publishTime
        val calendar = Calendar.getInstance(DateUtils.getDateLocale())
        calendar.timeInMillis = timeStamp
        return android.text.format.DateFormat.format(
            "yyyy-MM-dd",
            calendar,
        ).toString()
    }
}
