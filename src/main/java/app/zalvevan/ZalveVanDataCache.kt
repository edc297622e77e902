package app.zalvevan

import app.api.ImmersiveReadRepository
import app.network.safeApiCall as withApi
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.rsp.QuerySafetyReportAndNewsResp
import java.util.HashMap

/**
 * The safety report queries of the safety map and the safety report screen
 * (api/zalveVan/querySafetyReportAndNews).
 */
object ZalveVanDataCache {

    /**
     * The report of city (forCity 1) or of its state (any other value) over reportType's range
     * (1 yesterday, 2 seven days, 3 thirty days), for topCategory ("all" for every category);
     * withNews 1 asks for each category's latest news too. Null when the request fails or the
     * server answers with an error code.
     */
    suspend fun querySafetyReport(
        city: City,
        reportType: Int,
        forCity: Int,
        withNews: Int,
        topCategory: String
    ): QuerySafetyReportAndNewsResp? {
        val map = HashMap<String, Any>()
        map["city_id"] = city.serviceCityId
        map["lat"] = city.lat
        map["lon"] = city.lng
        map["country"] = city.iso
        map["admin_name"] = city.stateNameAscii
        map["city_name"] = city.cityNameAscii
        map["report_type"] = reportType
        map["for_city"] = forCity
        map["with_news"] = withNews
        map["top_category"] = topCategory
        val result = withApi(ImmersiveReadRepository) { querySafetyReportAndNews(map) }
        val response = result.response ?: return null
        return if (response.isCodeOk()) response.data else null
    }
}
