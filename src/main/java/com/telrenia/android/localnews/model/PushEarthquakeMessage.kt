package com.telrenia.android.localnews.model

import pc.b_2

/**
 * mixType is declared outside the constructor, so data-class equals, hashCode, toString and copy
 * ignore it.
 */
data class PushEarthquakeMessage(
    @b_2("id")
    val id: String = "",
    @b_2("place")
    val place: String = "",
    @b_2("magnitude")
    val magnitude: String = "",
    @b_2("level")
    val level: String = "",
    @b_2("depth")
    val depth: String = "",
    @b_2("lat")
    val lat: String = "",
    @b_2("lon")
    val lon: String = "",
    @b_2("time")
    val time: String = ""
) {
    var mixType = ""
}
