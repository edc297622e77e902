/*
 * Pages media items for one category. Each loadData call builds request parameters from
 * topCategoryId and sends them through ImmersiveReadRepository with a retry policy on the IO
 * dispatcher. On the main thread it then passes the page to updatePaging, appends its items to
 * dataList and posts the list to pageLiveData.
 */
package discovery

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.network.requestFlow as flow
import app.location.CityLocator
import app.push4.CardActionCallback
import app.result.ActionHandler
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.network.req.PageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.news.view.BasePagingViewModel

class MediaViewModel : BasePagingViewModel<NewsMediaV2>() {
    /**
     * Drives loadData's parameters: a positive id is sent as top_category_id with recommend 0,
     * zero sends id 0 with recommend 1, and a negative value sends 0 and 0 plus city_name when one
     * is known.
     */
    var topCategoryId = 0
    /**
     * Read once at construction, so later changes to CityLocator.displayName do not reach this
     * instance.
     */
    val cityName: String = CityLocator.displayName

    class ErrorFilter : ExceptionFilter {
        override fun filter(e: Throwable): Boolean {
            return true
        }
    }

    override fun loadData() {
        if (refreshLoadingState()) {
            return
        }
        loadingJob = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val params = HashMap<String, Any>()
            params["token"] = token
            if (topCategoryId > 0) {
                params["top_category_id"] = topCategoryId
                params["recommend"] = 0
            } else if (topCategoryId == 0) {
                params["top_category_id"] = 0
                params["recommend"] = 1
            } else {
                params["top_category_id"] = 0
                params["recommend"] = 0
                if (!TextUtils.isEmpty(cityName)) {
                    params["city_name"] = cityName
                }
            }
            val flow = ImmersiveReadRepository.flow<NewsApi, BaseResponse<PageResponse<NewsMediaV2>>>(ActionHandler(params, 7))
            ImmersiveReadRepository.request(
                flow,
                RetryPolicy(true, ErrorFilter()),
                CardActionCallback(this@MediaViewModel, 8)
            ) { pageItem: PageResponse<NewsMediaV2> ->
                withContext(Dispatchers.Main) {
                    updatePaging(pageItem)

                    // A null or empty page still runs updatePaging and posts the unchanged
                    // dataList again.
                    if (pageItem.list.isNullOrEmpty().not()) {
                        dataList.addAll(pageItem.list!!)
                    }
                    pageLiveData.postValue(dataList)
                }
            }
        }
    }
}
