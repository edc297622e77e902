package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One missing child of the missing child list and detail. Absent texts are empty.
 */
data class ChildInfoDetail(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("user_name")
    val userName: String = "",
    @SerializedName("publish_time")
    val publishTime: Long = 0,
    @SerializedName("lost_city")
    val lostCity: String = "",
    @SerializedName("lost_state")
    val lostState: String = "",
    @SerializedName("age")
    val age: String = "",
    @SerializedName("gender")
    val gender: String = "",
    @SerializedName("details")
    val details: String = "",
    @SerializedName("contact_user")
    val contactUser: String = "",
    @SerializedName("contact_phone")
    val contactPhone: String = "",
    @SerializedName("link_url")
    val linkUrl: String = "",
    @SerializedName("photo")
    val photo: String = "",
    @SerializedName("photo_list")
    val photoList: List<String> = emptyList()
) {
    /** Where the child was lost, e.g. "Dallas, Texas"; an empty part is left out. */
    fun lostLocation(): String = listOf(lostCity, lostState).filter { it.isNotEmpty() }.joinToString(", ")

    /** The publish time (milliseconds) as a US date, e.g. "03/14/2024". */
    fun showPublishTime(): String = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date(publishTime))
}
