/*
 * Fetches a wanted-warrant detail by id through NewsApi, wrapping the call in safeApiCall with
 * ImmersiveReadRepository.
 */
package app.push3

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import app.network.safeApiCall as callApi

class PushDeepLinkWantedData(private val wantedId: String) {
    suspend operator fun invoke(): Any? {
        return callApi(ImmersiveReadRepository) { WantedDataRequest(wantedId)(it) }
    }

    /**
     * Sends the id as the only entry of the request's parameter map.
     */
    class WantedDataRequest(private val id: String) : suspend (NewsApi) -> Any? {
        override suspend fun invoke(api: NewsApi): Any? {
            val params = hashMapOf<String, Any>(
                "id" to id
            )
            return api.getWantedWarrantDetail(params)
        }
    }
}
