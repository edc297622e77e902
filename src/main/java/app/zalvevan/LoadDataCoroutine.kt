package app.zalvevan

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import kotlinx.coroutines.flow.catch
import app.network.collectFlow as collectResponse
import app.network.requestFlow
import request.RequestAction

suspend fun EventNewsListFragment.loadData() {
    // The catch swallows upstream errors, so collection ends quietly and handlePageResponse runs only
    // for emitted responses.
    val newsFlow = requestFlow<NewsApi, BaseResponse<PageResponse<News>>>(ImmersiveReadRepository, RequestAction(this, 3))
        .catch { cause ->
            // The failure is only read; nothing else is done with it.
            cause.message
        }
    collectResponse(ImmersiveReadRepository, newsFlow) {
        handlePageResponse(it)
    }
}
