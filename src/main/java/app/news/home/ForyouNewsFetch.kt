/*
 * Requests one page of for-you news from the given API, using the view model's city name and city
 * id.
 */
package app.news.home

import app.api.NewsApi
import com.telrenia.android.localnews.network.req.ForyouNewsReq

class ForyouNewsFetch(
    private val viewModel: NewsViewModel,
    private val page: Int
) {
    suspend fun fetch(api: NewsApi) =
        api.getForUserNews(
            ForyouNewsReq(
                viewModel.cityName, page,
                viewModel.cityId
            )
        )
}
