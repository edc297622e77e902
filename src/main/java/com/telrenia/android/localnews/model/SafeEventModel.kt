/*
 * Immutable data class describing a located safety event: city, region and timezone, begin and end
 * times, category, count text, coordinates and level.
 */
package com.telrenia.android.localnews.model

import androidx.annotation.Keep

/**
 * Only postalCode has a default, so every other field must be supplied.
 */
@Keep
data class SafeEventModel(
    val cityId: String,
    val country: String,
    val adminName: String,
    val cityName: String,
    val timezone: String,
    val postalCode: String = "",
    val beginTime: Long,
    val endTime: Long,
    val category: String,
    val count: String,
    val lat: Double,
    val lng: Double,
    val level: Int
)
