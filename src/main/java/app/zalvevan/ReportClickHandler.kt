/*
 * Gathers the activity's current city, reportType and forCity in two forms: a Bundle handed to
 * launcher for the full report screen, and a parameter map passed to NewsApi.queryCityReport.
 */
package app.zalvevan

import android.os.Bundle
import android.view.View
import app.api.NewsApi
import app.json.JsonUtils
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import java.util.HashMap

inline fun ZalveVanActivity.reportClick(): (View) -> Unit = {
    Bundle().apply {
        // The whole city travels as JSON while lat and lon are also sent as plain doubles.
        putString("KEY_CITY", JsonUtils.toJson(city))
        putDouble("KEY_LAT", city.lat)
        putDouble("KEY_LON", city.lng)
        putInt("KEY_REPORT_TYPE", reportType)
        putInt("KEY_FOR_CITY", forCity)
        putString("KEY_FROM_EVENT", "FullRepost_Click")
        launcher.launch(this)
    }
}

val ZalveVanActivity.reportRequest
    inline get() = { api: NewsApi ->
        val map = HashMap<String, Any>()
        map["city_id"] = city.serviceCityId
        map["lat"] = city.lat
        map["lon"] = city.lng
        map["country"] = city.iso
        map["admin_name"] = city.stateNameAscii
        map["city_name"] = city.cityNameAscii
        map["report_type"] = reportType
        map["for_city"] = forCity
        api.queryCityReport(map)
    }
