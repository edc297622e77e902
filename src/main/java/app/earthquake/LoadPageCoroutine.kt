package app.earthquake

import app.api.ImmersiveReadRepository
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.ui.home.jp.EarthquakeInfoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.safeApiCall

internal suspend fun EarthquakeInfoFragment.loadPageCoroutine(refresh: Boolean) {
    // Both the page request and the scheduling of its news run on the IO dispatcher.
    withContext(Dispatchers.IO) {
        // refresh_mode is 0 on refresh and 1 otherwise. A failed call or missing data passes null
        // to handleResponse.
        val page: PageResponse<News>? = safeApiCall(ImmersiveReadRepository) { api ->
            api.getJpEarthquakeNews(
                hashMapOf<String, Any>(
                    "refresh_mode" to if (refresh) 0 else 1,
                    "token" to token,
                )
            )
        }.response?.data
        EarthquakeInfoFragment.handleResponse(this@loadPageCoroutine, page)
    }
}
