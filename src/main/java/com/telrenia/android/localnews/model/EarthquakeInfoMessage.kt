/*
 * Gson model of one earthquake report; every field, magnitude, depth and coordinates included, is
 * a string defaulting to empty, so numeric use needs parsing first.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class EarthquakeInfoMessage(
    @SerializedName("id") var id: String = "",
    @SerializedName("time") var time: String = "",
    @SerializedName("place") var place: String = "",
    @SerializedName("level") var level: String = "",
    @SerializedName("magnitude") var magnitude: String = "",
    @SerializedName("depth") var depth: String = "",
    @SerializedName("lat") var lat: String = "",
    @SerializedName("lon") var lon: String = "",
)
