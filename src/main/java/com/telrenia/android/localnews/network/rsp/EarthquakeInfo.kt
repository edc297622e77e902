package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * One earthquake report (info) and the newest report (latestInfo), when there is one.
 */
data class EarthquakeInfo(
    @SerializedName("info")
    val info: EarthquakeDetail? = null,
    @SerializedName("latest_info")
    val latestInfo: EarthquakeDetail? = null
)
