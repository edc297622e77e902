/*
 * Requests one earthquake's detail. invoke passes ImmersiveReadRepository and a lambda to
 * ApiRequests.call, and that lambda runs getJpEarthquakeDetail on the given NewsApi with the id
 * under key "id".
 */
package app.push3

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import app.network.RequestHelper as ApiRequests

class EarthquakeInfoFetcher(private val earthquakeId: String) {
    suspend operator fun invoke() =
        ApiRequests.call(ImmersiveReadRepository) { api -> EarthquakeInfoCall(earthquakeId)(api) }

    private class EarthquakeInfoCall(private val earthquakeId: String) {
        suspend operator fun invoke(scope: NewsApi) =
            scope.getJpEarthquakeDetail(hashMapOf("id" to earthquakeId))
    }
}
