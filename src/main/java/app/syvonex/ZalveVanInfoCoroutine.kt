/*
 * Builds the query from the current city's id, coordinates, country code and ASCII state and city
 * names, with report_type fixed at 3, and returns the raw report.
 */
package app.syvonex

import app.api.NewsApi
import app.location.CityLocator

suspend fun NewsApi.queryZalveVanInfo(): Any? {
    val city = CityLocator.getCurrentCity()
    val param = HashMap<String, Any>()
    param["city_id"] = city.serviceCityId
    param["lat"] = city.lat
    param["lon"] = city.lng
    param["country"] = city.iso
    param["admin_name"] = city.stateNameAscii
    param["city_name"] = city.cityNameAscii
    param["report_type"] = 3
    return queryCityOrAdminReportSuspend(param)
}
