/*
 * Retries the hot news load by advancing pageIndex, waiting, then loading again with retryType.
 */
package app.news.home

import kotlinx.coroutines.delay

class RetryLocalNews(private val retryType: Int, private val viewModel: NewsViewModel) {
    suspend fun execute() {
        viewModel.pageIndex += 1
        delay(viewModel.pageSize.toLong())
        viewModel.loadHotNews(retryType)
    }
}
