/*
 * Fetches the wanted-warrant detail for one person id through safeApiCall, sending the id as the
 * only request field.
 */
package app.push3

import app.api.ImmersiveReadRepository
import app.network.safeApiCall as withApi

internal class MissingPersonCoroutine(
    private val personId: String,
) {
    suspend fun getMissingPersonData() = withApi(ImmersiveReadRepository) {
        val requestData = HashMap<String, Any>()
        requestData["id"] = personId
        it.getWantedWarrantDetail(requestData)
    }
}
