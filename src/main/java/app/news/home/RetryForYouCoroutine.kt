package app.news.home

import kotlinx.coroutines.delay

class RetryForYouCoroutine(private val viewModel: NewsViewModel, private val loadType: Int) {
    suspend fun retry() {
        // Counts the retry (ForYouNewsLoader falls back to the stored feed at 3), waits pageSize
        // milliseconds, then reloads.
        viewModel.forYouRetryCount += 1
        delay(viewModel.pageSize)
        viewModel.loadLocalNews(loadType)
    }
}
