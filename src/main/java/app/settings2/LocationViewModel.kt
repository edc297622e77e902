/*
 * Holds the state behind the location settings screens: a LiveData list of popular cities, a paged
 * city search and a report request. The popular list is filled from CityLocator2 in
 * viewModelScope, which runs on the main thread, so it can set value directly. Each search builds
 * a Pager whose CityPagingSource loads numbered pages near the current city's coordinates, cached
 * in viewModelScope. submitReport sends its request through collectCatching on Dispatchers.IO with
 * a retry policy, and its trailing block posts true to reportSubmitted.
 */
package app.settings2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.api.ImmersiveReadRepository
import app.api.NewsApi
import app.popup.PopWindowClickListener
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.api.request as collectCatching
import app.location.CityLocator
import app.network.RequestFlows as NetworkFlow
import news.ui.NewsActionHandler
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.model.City
import dispatch.ResultSupplier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class LocationViewModel : ViewModel() {

    // The search session id (ResultSupplier's kinds past 1: "userId_currentMillis"), made once per
    // view model; PostActionRunner's city-source kind reads it as repository.value.
    val repository: Lazy<String> = lazy { ResultSupplier(2).invoke() as String }

    /**
     * Set to true by the trailing block that submitReport passes to collectCatching.
     */
    val reportSubmitted = MutableLiveData<Boolean>()

    // GUESS: the tree holds no body for this; only its call site (CitySearchFragment posts null to it).
    val submitReportResult = MutableLiveData<Any?>()

    /**
     * Written by requestPopularCityList, switchPopularCityList and the requestLocationUpdate
     * coroutine.
     */
    val popularCityList = MutableLiveData<ArrayList<City>>()

    fun requestPopularCityList() {
        viewModelScope.launch {
            popularCityList.value = app.location.CityLocator2.getCityList()
        }
    }

    /** getCityPagingData under the name the city search screens call. */
    fun searchCity(key: String): Flow<PagingData<City>> = getCityPagingData(key)

    fun searchCities(key: String): Flow<PagingData<City>> = getCityPagingData(key)

    /**
     * Does the same work as requestPopularCityList.
     */
    fun switchPopularCityList() {
        viewModelScope.launch {
            popularCityList.value = app.location.CityLocator2.getCityList()
        }
    }

    /**
     * Each call builds a new Pager. With pageSize 1000 and the Paging default initial load of
     * three pages, the first load gets key null, so page 1 with loadSize 3000.
     */
    fun getCityPagingData(key: String): Flow<PagingData<City>> {
        return Pager(
            PagingConfig(pageSize = 1000, enablePlaceholders = true),
            pagingSourceFactory = {
                CityPagingSource(key, repository.value)
            }
        ).flow
            .cachedIn(viewModelScope)

    }

    fun submitReport(admin: String, city: String, code: String) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            ImmersiveReadRepository.collectCatching(
                NetworkFlow.newsFlow<NewsApi, BaseResponse<Void>>(ImmersiveReadRepository, NewsActionHandler(admin, city, code, 1)),
                RetryPolicy(
                    retry = true,
                    exceptionFilter = object : ExceptionFilter {
                        override fun filter(e: Throwable): Boolean {
                            // Only cancellations pass this filter
                            return e is CancellationException
                        }
                    }
                ),
                // A failed report posts false (PopWindowClickListener's last kind).
                PopWindowClickListener(this@LocationViewModel, 10)
            ) {
                reportSubmitted.postValue(true)
            }
        }
    }

    /**
     * Pages are keyed by a 1-based page number.
     */
    class CityPagingSource(
        val cityKey: String, val searchSessionId: String,
    ) : PagingSource<Int, City>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, City> {
            return try {
                val page = params.key ?: 1
                val pageSize = params.loadSize

                // getCurrentCity is read once for longitude and again for latitude.
                val lng = CityLocator.getCurrentCity().lng
                val lat = CityLocator.getCurrentCity().lat
                val apiResult = NetworkFlow.runWithRepository(
                    ImmersiveReadRepository,
                    { it.fetchCitySearch(this, page, pageSize, lat, lng) }
                )

                var list = ArrayList<City>()
                val result = apiResult.response?.data
                // A missing response or missing data falls back to the current page, which forces
                // nextKey to null.
                val nextPage = apiResult.response?.data?.nextPage ?: page
                val error = apiResult.error
                if (error == null && result != null) {
                    // An error or missing data leaves the list empty.
                    list = result.list as ArrayList<City>
                }

                val prevKey = if (page > 1) page - 1 else null
                // Only page + 1 is used as the next key, never the server's nextPage. For example,
                // page 2 with nextPage 3 and a non-empty list gives 3. An equal nextPage or an
                // empty list ends paging.
                val nextKey = if (nextPage != page && list.isNotEmpty()) page + 1 else null
                // A failed load also reaches this branch with an empty list, so it returns a page
                // that holds only the placeholder built from the current coordinates.
                if (nextKey == null) {
                    // An empty city is appended when there is no next page
                    list.add(City("", "", lat, lng, "", ""))
                }

                LoadResult.Page(
                    list,
                    prevKey = prevKey,
                    nextKey = nextKey,
                )
            } catch (e: CancellationException) {
                // Rethrowing lets cancellation stop the coroutine instead of being reported as a
                // load error.
                throw e
            } catch (e: Exception) {
                // Any other failure becomes an error load state for the Pager.
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, City>): Int? {
            // A null key makes a refresh restart at page 1.
            return null  // it is OK to be null
        }
    }


}
