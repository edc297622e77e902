/*
 * When refreshing, it resets paging and fetches the earthquake detail on the IO dispatcher. If no
 * detail comes back, it posts an empty list and stops. Otherwise it goes on to load a news page.
 */
package app.earthquake

import app.api.ImmersiveReadRepository
import com.telrenia.android.localnews.network.rsp.EarthquakeInfo
import com.telrenia.android.localnews.ui.home.jp.EarthquakeInfoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.safeApiCall

internal suspend fun EarthquakeInfoFragment.loadDataCoroutine(refresh: Boolean) {
  lazyListener.value.isLoading = true
  if (refresh) {
    // Clearing the token means the following page request carries no continuation token.
    this.token = ""
    newsItems.clear()
    val resp = withContext(Dispatchers.IO) {
      safeApiCall(ImmersiveReadRepository) { api ->
        api.getJpEarthquakeDetail(
          hashMapOf<String, Any>(
            "id" to (detailLazy.value ?: "")
          )
        )
      }
    }
    val info = (resp.response?.data as EarthquakeInfo?)
    this.earthquakeInfo = info
    if (info == null) {
      liveNews.postValue(emptyList())
      return
    }
  }
  loadPageCoroutine(refresh)
}
