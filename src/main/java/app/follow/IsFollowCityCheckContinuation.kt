/*
 * Loads follows from the network only when the repository has not yet loaded them.
 */
package app.follow

internal suspend fun IsFollowCityCheckContinuation() {
    if (!LocalFollowCityRepository.loaded) {
        LocalFollowCityRepository.getFollowFromNet()
    }
}
