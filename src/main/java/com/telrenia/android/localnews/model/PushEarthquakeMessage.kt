/*
 * Holds one earthquake push payload mapped by Gson, keeping every value, even magnitude and
 * coordinates, as text.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class PushEarthquakeMessage(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("place")
    val place: String = "",
    @SerializedName("magnitude")
    val magnitude: String = "",
    @SerializedName("level")
    val level: String = "",
    @SerializedName("depth")
    val depth: String = "",
    @SerializedName("lat")
    val lat: String = "",
    @SerializedName("lon")
    val lon: String = "",
    @SerializedName("time")
    val time: String = ""
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy all ignore it.
     */
    var mixType = ""
}
