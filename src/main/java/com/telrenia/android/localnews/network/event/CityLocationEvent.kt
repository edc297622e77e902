/*
 * Reports the city resolved from a longitude and latitude, together with its state id and name.
 * onEvent is the entry point: it drops the report when city is empty and otherwise dispatches a
 * new instance through AnalysisManager. getBody then writes all five values and a timestamp into
 * one JSON object under the key constants.
 */
package com.telrenia.android.localnews.network.event

import android.content.Context
import app.analytics.SimpleReportCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.TimeUtils

class CityLocationEvent(
    private val lon: Double,
    private val lat: Double,
    private val city: String,
    private val stateId: String,
    private val stateName: String,
) : SimpleReportCallback() {

    companion object {
        private const val VALUE_EVENT = "cityPosition"

        private const val KEY_LON = "lon"
        private const val KEY_LAT = "lat"
        private const val KEY_STATE_NAME = "state_name"
        private const val KEY_STATE_ID = "state_id"
        private const val KEY_CITY = "city"

        fun onEvent(
            lon: Double,
            lat: Double,
            city: String,
            stateId: String,
            stateName: String,
        ) {
            // An empty city means nothing is sent, even when coordinates and state are set;
            // stateId and stateName may still be empty when city is not.
            if (city.isEmpty()) {
                return
            }
            AnalysisManager.dispatchEvent(CityLocationEvent(lon, lat, city, stateId, stateName))
        }
    }

    override fun getBody(context: Context?): JsonArray {
        return JsonArray().apply {
            add(JsonObject().apply {
                addProperty("event", VALUE_EVENT)
                // Coordinates are added as JSON numbers, longitude before latitude.
                addProperty(KEY_LON, lon)
                addProperty(KEY_LAT, lat)
                addProperty(KEY_CITY, city)
                addProperty(KEY_STATE_ID, stateId)
                addProperty(KEY_STATE_NAME, stateName)
                addProperty("timestamp", TimeUtils.currentTimeMillis())
            })
        }
    }
}
