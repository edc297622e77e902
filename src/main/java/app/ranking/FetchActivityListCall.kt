/*
 * Requests the list of activities through safeApiCall on ImmersiveReadRepository.
 */
package app.ranking

import app.api.ImmersiveReadRepository
import app.network.safeApiCall as impl

class FetchActivityListCall {
    suspend fun run() = impl(ImmersiveReadRepository) {
        queryActivityList()
    }
}
