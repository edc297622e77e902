/*
 * Requests one missing child's detail. ApiRequests.call receives ImmersiveReadRepository and a
 * lambda, and the lambda's nested call object runs getMissingChildDetail on the given NewsApi.
 */
package app.push3

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import app.network.RequestHelper as ApiRequests

internal class MissingChildDataFetcher(private val childId: String) {
    suspend operator fun invoke() =
        ApiRequests.call(ImmersiveReadRepository) { api -> MissingChildDataCall(childId)(api) }

    private class MissingChildDataCall(private val childId: String) {
        suspend operator fun invoke(scope: NewsApi) =
            scope.getMissingChildDetail(HashMap<String, Any>().apply {
                // The map carries only the id, under key "id".
                this["id"] = childId
            })
    }
}
