/*
 * Sends one paged city search through the API, combining page, size and coordinates with the
 * paging source's search key and session id.
 */
package app.settings2

import app.api.NewsApi
import com.telrenia.android.localnews.network.req.CitySeachReq

suspend fun NewsApi.fetchCitySearch(
    source: LocationViewModel.CityPagingSource,
    page: Int,
    pageSize: Int,
    latitude: Double,
    longitude: Double
) = searchCity(
    CitySeachReq(
        source.cityKey,
        page,
        pageSize,
        latitude,
        longitude,
        searchSessionId = source.searchSessionId
    )
)
