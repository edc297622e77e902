package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.EarthquakeIntensity

/**
 * One earthquake report of the Japan earthquake list and detail, with the texts the server
 * formats. level is the shown intensity ("1" ... "7", "5-", "6+").
 */
data class EarthquakeDetail(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("time_stamp")
    val timeStamp: Long = 0,
    @SerializedName("level")
    val level: String = "",
    @SerializedName("is_new")
    val newFlag: Int = 0,
    @SerializedName("time_text")
    val timeText: String = "",
    @SerializedName("place_text")
    val placeText: String = "",
    @SerializedName("magnitude_text")
    val magnitudeText: String = "",
    @SerializedName("depth_text")
    val depthText: String = "",
    @SerializedName("coordinate_text")
    val coordinateText: String = "",
    @SerializedName("other_message_text")
    val otherMessageText: String = "",
    @SerializedName("affected_areas")
    val affectedAreas: List<AffectedArea> = emptyList()
) {
    /** Set on the first page's first detail when the list is loaded again (EarthquakeFragment). */
    @Transient
    private var markedNew = false

    var isNew: Boolean
        get() = markedNew || newFlag == 1
        set(value) {
            markedNew = value
        }

    /** The intensity whose text is level; LEVEL_UNKNOWN for any other level. */
    val intensityEnum: EarthquakeIntensity
        get() = EarthquakeIntensity.entries.firstOrNull { it.text.isNotEmpty() && it.text == level }
            ?: EarthquakeIntensity.LEVEL_UNKNOWN

    /** An area the earthquake reached, with the intensity felt there. */
    data class AffectedArea(
        @SerializedName("level")
        val level: String = "",
        @SerializedName("full_area_name")
        val fullAreaName: String = ""
    )
}
