package app.newsdetail

import app.api.ApiClient
import app.network.safeApiCall
import com.telrenia.android.localnews.model.ReadingReports
import kotlinx.coroutines.delay

object ReadingReportsCoroutine {

    // Skips news that already has a stored report; otherwise waits three seconds,
    // sends the report once and stores it when the server accepted it.
    suspend fun readingReports(viewModel: NewsDetailViewModel, newsId: Long) {
        // The stored report is checked first, so news already reported is never sent again; the
        // in-flight mark is still cleared below.
        val repository = viewModel.newsRepository
        if (repository.getReadingReports(newsId) == null) {
            delay(3000L)
            val reporting = NewsDetailViewModel.reportingNews
            // Marks the id as in flight after the wait, so an overlapping call for the same id
            // that reaches this point returns without sending a second report.
            if (reporting[newsId] == true) {
                return
            }
            reporting[newsId] = true
            val result = safeApiCall(ApiClient) {
                reportNewsReading(hashMapOf<String, Any>("news_id" to newsId))
            }
            val response = result.data
            if (result.error == null && response != null && response.code == 0) {
                repository.insertReadingReports(ReadingReports(newsId))
            }
        }
        // Cleared whether or not the server accepted, so a later visit retries when nothing was
        // stored.
        NewsDetailViewModel.reportingNews[newsId] = false
    }
}
