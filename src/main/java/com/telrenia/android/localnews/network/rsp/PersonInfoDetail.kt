/*
 * Carries one person record as Gson maps it from JSON and turns it into display text, and parse
 * decodes a raw JSON string into one. showPublishTime formats in the device's time zone, so an
 * unset time of 0 shows as 01/01/1970 in UTC but as 12/31/1969 west of it.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One wanted or missing person of the person lists and details. Absent texts are empty.
 */
data class PersonInfoDetail(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("user_name")
    val userName: String = "",
    @SerializedName("subject")
    val subject: String = "",
    @SerializedName("publish_time")
    val publishTime: Long = 0,
    @SerializedName("age")
    val age: String = "",
    @SerializedName("hair")
    val hair: String = "",
    @SerializedName("eyes")
    val eyes: String = "",
    @SerializedName("race")
    val race: String = "",
    @SerializedName("height")
    val height: String = "",
    @SerializedName("weight")
    val weight: String = "",
    @SerializedName("details")
    val details: String = "",
    @SerializedName("reward_text")
    val rewardText: String = "",
    @SerializedName("link_url")
    val linkUrl: String = "",
    @SerializedName("photo")
    val photo: String = "",
    @SerializedName("photo_list")
    val photoList: List<String> = emptyList()
) {
    fun showSubject(): String = subject

    /** The publish time (milliseconds) as a US date, e.g. "03/14/2024". */
    fun showPublishTime(): String = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date(publishTime))

    companion object {
        // Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
        // JSON, so callers must handle both.
        @JvmStatic
        fun parse(json: String?): PersonInfoDetail? = Gson().fromJson(json, PersonInfoDetail::class.java)
    }
}
