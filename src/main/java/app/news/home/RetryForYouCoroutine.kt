package app.news.home

import kotlinx.coroutines.delay

class RetryForYouCoroutine(private val viewModel: NewsViewModel, private val loadType: Int) {
    suspend fun retry() {
        // Moves to the next local page, waits pageSize milliseconds, then reloads.
        viewModel.localPage += 1
        delay(viewModel.pageSize)
        viewModel.loadLocalNews(loadType)
    }
}
