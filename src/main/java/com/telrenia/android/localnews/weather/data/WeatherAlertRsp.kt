/*
 * Gson model of an alert response with a location version, an id and a nullable alert list.
 * hashCode mixes all three and counts a null list as 0.
 */
package com.telrenia.android.localnews.weather.data

import com.google.gson.annotations.SerializedName

data class WeatherAlertRsp(
    @SerializedName("location_version")
    val version: Int = 0,
    @SerializedName("location_id")
    val id: Int = 1,
    @SerializedName("alerts")
    val alerts: List<WeatherAlert>?
) {
    override fun hashCode(): Int {
        var result = version
        result = 31 * result + id
        result = 31 * result + (alerts?.hashCode() ?: 0)
        return result
    }
}
