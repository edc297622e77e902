/*
 * Moves to the next topic page, waits pageSize milliseconds, then reloads the city news with the
 * same load type, city id and name.
 */
package app.news.home

import kotlinx.coroutines.delay

class RetryFollowCityCoroutine(
    private val viewModel: NewsViewModel,
    private val cityId: String,
    private val cityName: String,
    private val loadType: Int
) {
    suspend fun retry() {
        viewModel.topicPage += 1
        delay(viewModel.pageSize)
        viewModel.loadCityNews(loadType, cityId, cityName)
    }
}
