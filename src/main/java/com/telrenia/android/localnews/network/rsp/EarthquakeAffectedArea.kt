/*
 * Holds an earthquake level and area maps, and builds a display name from the area map values.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

class EarthquakeAffectedArea(
    @SerializedName("level") public val level: String = "",
    @SerializedName("area") public val area: List<Map<String, String>> = listOf()
) {
    /**
     * Each map becomes one line, joined by ';' and a newline; an empty area list yields "".
     */
    fun getFullAreaName(): String {
        return area.joinToString(";\n") { formatAreaMap(it) }
    }

    internal fun formatAreaMap(map: Map<String, String>): String {
        return map.values.joinToString(" ") { normalizeAreaName(it) }.trim()
    }

    /**
     * Trims and collapses whitespace runs to one space, e.g. ' North   Bay ' becomes 'North Bay'.
     */
    private fun normalizeAreaName(name: String): String {
        val trimmedName = name.trim()
        return trimmedName.replace("\\s+".toRegex(), " ")
    }
}
