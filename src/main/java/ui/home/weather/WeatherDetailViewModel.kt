/*
 * Loads data for a city's weather detail screen: weather readings from WeatherCache, a page of
 * recommended news from the network, and the news for the most-commented popup. Each loader runs
 * on Dispatchers.IO and passes its result to the screen through postValue on one of the LiveData
 * fields, so observers receive it on the main thread. Recommended news is saved through repo
 * before it is posted, and paginationToken keeps the token of the last page that carried a list.
 */
package ui.home.weather

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.mmkv.WeatherCache
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.weather.data.WeatherInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.collectFlow as collectRequest
import app.network.requestFlow as createFlow
import app.share.ShareClickHandler2
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines
import app.news.home.FollowViewModel
import app.popup.MostCommentNewsFetcher
import app.popup.MostCommentPop
import kotlinx.coroutines.withContext

class WeatherDetailViewModel : FollowViewModel() {
    val currentWeather = MutableLiveData<WeatherInfo?>()
    val hourlyWeather = MutableLiveData<List<WeatherInfo>?>()
    val dailyWeather = MutableLiveData<List<WeatherInfo>?>()

    val selectedNews = MutableLiveData<News?>()
    val newsList = MutableLiveData<List<News>?>()
    /**
     * Starts empty and holds the token of the latest recommended page whose list was not null.
     */
    var paginationToken: String = ""
    fun getRecommendNews(cityId: String) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val dr = ShareClickHandler2(1, this@WeatherDetailViewModel, cityId)
            ImmersiveReadRepository.collectRequest(ImmersiveReadRepository.createFlow<NewsApi, BaseResponse<PageResponse<News>>>(dr)) {
                val arr = arrayListOf<News>()
                // The token is only taken over when the page carries a list
                it.list?.let { list ->
                    list.forEach { news ->
                        news.resetNewsId()
                        repo.insertOrUpdateNews(news)
                        // Each item is read back from repo after saving, so the posted list holds
                        // the stored rows; an item the lookup does not find is dropped.
                        repo.getNewsByNewsId(news.newsId)?.let { sn ->
                            arr.add(sn)
                        }
                    }
                    paginationToken = it.token
                }

                val insArr = arrayListOf<News>()
                // Blocked and history items are filtered out only after saving, so they are still
                // written to repo.
                arr.forEach { news ->
                    if (!BlockUserHelper.isBlocked(news) && !news.isHistoryNews()) {
                        insArr.add(news)
                    }
                }
                // Posted even when empty, for example when the page had no list, which replaces
                // any earlier list.
                newsList.postValue(insArr)
            }
        }
    }

    /**
     * The news for the most-commented popup (MostCommentNewsFetcher, the same fetch
     * showMostCommentContinuation makes), posted to selectedNews. Null once the popup was shown
     * or when nothing comes back, which takes the popup out of the dialog queue.
     */
    suspend fun loadPopupNews() {
        val news = if (MostCommentPop.isPopupShown) {
            null
        } else {
            withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) { MostCommentNewsFetcher(null).fetch() }
        }
        selectedNews.postValue(news)
    }

    fun requestWeather(cityId: String, name: String?, lat: Double?, lon: Double?) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            // A null reading posts nothing, so observers keep the previous value.
            WeatherCache.getCurrentWeatherByCoords(cityId, name, lat, lon)?.let {
                currentWeather.postValue(it)
            }
            val t = WeatherCache.getTodayHoursByCoords(cityId, name, lat, lon) as ArrayList<WeatherInfo>
            // An empty hourly list is not posted, while the dailyWeather list below is posted even
            // when empty.
            if (t.isNotEmpty()) {
                hourlyWeather.postValue(t)
            }

            val toDay = WeatherCache.getHourlyFromNowByCoords(cityId, name, lat, lon) as ArrayList<WeatherInfo>
            dailyWeather.postValue(toDay)
        }
    }
}
