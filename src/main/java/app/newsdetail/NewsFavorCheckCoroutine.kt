/*
 * Requests the favor status of a news item through ImmersiveReadRepository and posts the returned
 * isFavor flag to followStateData.
 */
package app.newsdetail

import app.api.ImmersiveReadRepository
import app.network.collectFlow as collectLatestOn
import app.network.requestFlow as createFlow

suspend fun NewsDetailViewModel.checkFavor(
    newsId: Long?,
    objType: Int
) = ImmersiveReadRepository.collectLatestOn(
    ImmersiveReadRepository.createFlow(FavorStatusSource(objType, 0, newsId))
) { isFavor ->
    followStateData.postValue(isFavor.isFavor)
}
