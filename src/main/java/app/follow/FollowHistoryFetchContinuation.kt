/*
 * Asks the news API for the follow-city list, with get_history set to 1.
 */
package app.follow

import app.api.NewsApi

internal suspend fun FollowHistoryFetchContinuation(request: NewsApi): Any? {
    val params: HashMap<String, Int> = hashMapOf(
        ("get_history" to 1),
    )
    return request.getFollowCityList(params)
}
