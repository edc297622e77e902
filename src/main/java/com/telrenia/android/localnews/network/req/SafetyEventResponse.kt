/*
 * Holds a nullable list of T items with their city, region, timezone, postal code and begin and
 * end times.
 */
package com.telrenia.android.localnews.network.req

data class SafetyEventResponse<T>(
    val list: List<T>?,
    val city_id: String = "",
    val country: String,
    val admin_name: String,
    val city_name: String,
    val timezone: String,
    val postal_code: String? = "",
    val begin_time: Long,
    val end_time: Long
)
