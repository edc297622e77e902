package com.telrenia.android.localnews.weather.req

import android.location.Location
import com.google.gson.annotations.SerializedName

/**
 * The weather/v2/detail and alert request of one city. The app keeps the recent requests with
 * the location id and version the server gave, and reuses one for the same or a nearby city.
 */
data class WeatherReq(
    @SerializedName("city_id")
    val cityId: String,
    @SerializedName("city_name")
    val name: String?,
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lon")
    val lon: Double?
) {
    @SerializedName("location_id")
    var id: Int = 0

    @SerializedName("location_version")
    var version: Int = 0

    @SerializedName("update_time")
    var updateTime: Long = 0

    // Kept for one day after the last update
    val isExpired: Boolean
        get() = System.currentTimeMillis() - updateTime > 86400000L

    /** Whether lat/lng lies within 10 km of this request's place; false when either is unknown. */
    fun matchDistance(lat: Double?, lng: Double?): Boolean {
        if (lat == null || lng == null || this.lat == null || this.lon == null) return false
        val result = FloatArray(1)
        Location.distanceBetween(this.lat, this.lon, lat, lng, result)
        return result[0] <= 10000f
    }
}
