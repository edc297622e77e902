package request

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import kotlinx.coroutines.flow.Flow

/**
 * A screen's request against the news API, by kind. Kind 3: the next page of the safety map's
 * event news, for the fragment's place, report range and category, after its last token.
 */
class RequestAction(private val target: Any, private val kind: Int) : (NewsApi) -> Flow<BaseResponse<PageResponse<News>>> {
    override fun invoke(api: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
        val fragment = target as EventNewsListFragment
        return api.getCitySafetyNews(
            hashMapOf(
                "scene" to fragment.scene,
                "report_type" to fragment.reportType,
                "for_city" to fragment.forCity,
                "top_category" to fragment.topCategory,
                "category" to fragment.category,
                "city_id" to fragment.cityId,
                "lat" to fragment.lat,
                "lon" to fragment.lon,
                "country" to fragment.country,
                "admin_name" to fragment.adminName,
                "city_name" to fragment.cityName,
                "token" to fragment.nextToken,
            )
        )
    }
}
