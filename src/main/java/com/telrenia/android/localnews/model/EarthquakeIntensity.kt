/*
 * Maps each seismic intensity level to its shown label and the text and background colors used to
 * draw it.
 */
package com.telrenia.android.localnews.model

import android.graphics.Color

enum class EarthquakeIntensity(val text: String, val textColor: Int, val backgroundColor: Int) {
    /**
     * Shares LEVEL_1's colors but shows an empty label.
     */
    LEVEL_UNKNOWN("", Color.BLACK, Color.parseColor("#D0D0D0")),
    LEVEL_1("1", Color.BLACK, Color.parseColor("#D0D0D0")),
    LEVEL_2("2", Color.WHITE, Color.parseColor("#1998FC")),
    LEVEL_3("3", Color.WHITE, Color.parseColor("#0E59E0")),
    LEVEL_4("4", Color.BLACK, Color.parseColor("#F6EA52")),
    /**
     * Levels 5 and 6 split into lower and upper halves, labeled with minus and plus.
     */
    LEVEL_5_MINUS("5-", Color.BLACK, Color.parseColor("#FEC240")),
    LEVEL_5_PLUS("5+", Color.BLACK, Color.parseColor("#FD9539")),
    LEVEL_6_MINUS("6-", Color.WHITE, Color.parseColor("#F61427")),
    LEVEL_6_PLUS("6+", Color.WHITE, Color.parseColor("#C40039")),
    LEVEL_7("7", Color.WHITE, Color.parseColor("#C00085")),
}
