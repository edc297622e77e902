/*
 * Loads one page of followed news with retries. Page 1 first builds a media header from the
 * special topics. The header and a shared NewsLiveData go to both the retry callback and the page
 * collector, which fill and post them. Any exception is logged under followNews instead of being
 * thrown.
 */
package app.news.home

import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import app.util2.CrashLogger
import kotlin.jvm.internal.Ref
import app.retry.RetryPolicy
import app.network.requestFlow as createFlow
import app.api.ImmersiveReadRepository
import app.api.request as collectWithRetry

class FollowNewsTask(
    private val page: Int,
    private val viewModel: NewsViewModel
) {
    suspend fun run() {
        try {

            val data = NewsLiveData(ArrayList(), page)
            val mediaRef = Ref.ObjectRef<NewsModel.FollowMediaItem?>()
            if (page == 1) {
                System.currentTimeMillis()
                val media = viewModel.repo.loadNewsSpecialTopics()
                // The header keeps at most the first four topics plus the full count. For example,
                // seven topics give four items and a count of 7.
                mediaRef.element = NewsModel.FollowMediaItem(media.take(4), media.size)
            }
            val pageFlow = createFlow(ImmersiveReadRepository, FollowNewsSource(page))

            val policy = RetryPolicy(
                true,
                CancellationFilter()
            )
            val callback = NewsRetryCallback(
                page, mediaRef, data, viewModel
            )
            val collector = FollowNewsPageCollector(page, viewModel, data, mediaRef)
            ImmersiveReadRepository.collectWithRetry(
                pageFlow,
                policy,
                callback,
                collector::collect
            )
        } catch (e: Throwable) {
            CrashLogger.logException("followNews", e)
        }
    }
}
