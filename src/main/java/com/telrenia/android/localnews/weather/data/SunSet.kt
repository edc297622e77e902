/*
 * Pairs a sunrise time with a sunset time, both as Long.
 */
package com.telrenia.android.localnews.weather.data

data class SunSet(

    val sunrise: Long,    // 日出时间

    val sunset: Long  // 日落时间

)
