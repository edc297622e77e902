/*
 * Gson model of one safety event: its category, a count kept as a string, coordinates with lng
 * read from JSON "lon", and a level.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class SubSafetyEvent(
    @SerializedName("category")
    val category: String,
    @SerializedName("count")
    val count: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lng: Double,
    @SerializedName("level")
    val level: Int,
)
