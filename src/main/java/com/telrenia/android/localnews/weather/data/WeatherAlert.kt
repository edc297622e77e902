package com.telrenia.android.localnews.weather.data

import com.google.gson.annotations.SerializedName

data class WeatherAlert(
    @SerializedName("headline_text")
    val desc: String,
    @SerializedName("text_md5")
    val md5: String
) {
    /**
     * These sit outside the constructor, so copy() and toString() leave them out.
     */
    var updateTime: Long = 0
    var cacheKey = ""

    // When the alert starts (the server's "start"); WeatherCache lists the latest first.
    var start: Long? = null
    override fun equals(other: Any?): Boolean {
        return other is WeatherAlert && cacheKey == other.cacheKey && desc == other.desc && updateTime == other.updateTime
    }

    override fun hashCode(): Int {
        var result = desc.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + cacheKey.hashCode()
        return result
    }

    // Expires one hour after the last update
    fun isExpired(): Boolean {
        return System.currentTimeMillis() - updateTime > 3600000L
    }
}
