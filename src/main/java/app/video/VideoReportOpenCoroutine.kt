/*
 * Reports that a news item was opened at a given time by building a request flow and collecting it
 * through ImmersiveReadRepository.
 */
package app.video

import app.api.ImmersiveReadRepository
import app.network.collectFlow
import app.network.requestFlow
import com.telrenia.android.localnews.model.News

object VideoReportOpenCoroutine {

    suspend fun reportOpen(news: News, time: Long) {
        val repository = ImmersiveReadRepository
        val flow = repository.requestFlow(ReportOpenRequest(news, time))
        repository.collectFlow(flow)
    }

}
