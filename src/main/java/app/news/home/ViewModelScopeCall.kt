package app.news.home

import androidx.lifecycle.viewModelScope
import com.telrenia.android.localnews.model.NewsLiveData
import kotlinx.coroutines.launch

/**
 * The error path of a followed city's page request: the page falls back to the city's stored news,
 * marked as loaded without network (FollowCityNewsJob.CityNewsFetchJob), in the view model's scope.
 */
class ViewModelScopeCall(
    private val viewModel: NewsViewModel,
    private val cityName: String,
    private val cityCode: String,
    private val pageIndex: Int,
    private val liveData: NewsLiveData
) : (Throwable) -> Any? {
    override fun invoke(e: Throwable): Any? =
        viewModel.viewModelScope.launch {
            FollowCityNewsJob.CityNewsFetchJob(viewModel, cityCode, liveData).run()
        }
}
