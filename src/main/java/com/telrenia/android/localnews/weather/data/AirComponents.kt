/*
 * Holds a PM2.5 reading that Gson reads from pm2_5 and converts it to an air quality index by
 * linear interpolation inside fixed concentration bands.
 */
package com.telrenia.android.localnews.weather.data

import com.google.gson.annotations.SerializedName

data class AirComponents(
    /**
     * PM2.5 concentration
     */
    @SerializedName("pm2_5")
    val pm: Float = 0f
) {
    /** Converts the PM2.5 concentration to an air quality index by linear interpolation. */
    fun changePmToAqi(): Float = when {
        // Example: pm 20 falls in the second band, giving 49 / 23.4 × 8 + 51 ≈ 67.75. Negative
        // values match no band and fall through to the last branch, and values above 500 give more
        // than 500.
        pm in 0f..12f -> {
            (50f - 0f) / (12f - 0f) * (pm - 0f) + 0f
        }
        pm > 12f && pm <= 35.4f -> {
            (100f - 51f) / (35.4f - 12f) * (pm - 12f) + 51f
        }
        pm > 35.4f && pm <= 55.4f -> {
            (150f - 101f) / (55.4f - 35.4f) * (pm - 35.4f) + 101f
        }
        pm > 55.4f && pm <= 150.4f -> {
            (200f - 151f) / (150.4f - 55.4f) * (pm - 55.4f) + 151f
        }
        pm > 150.4f && pm <= 250.4f -> {
            (300f - 201f) / (250.4f - 150.4f) * (pm - 150.4f) + 201f
        }
        else -> {
            (500f - 301f) / (500f - 250.4f) * (pm - 250.4f) + 301f
        }
    }
}
