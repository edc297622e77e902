/*
 * Looks up the current city, builds a NewsApi request flow for that city's report, and collects
 * it, passing the report to CrimeMapReportCoroutine and any error to a CallbackLambda.
 */
package app.dialog

import app.api.ApiClient
import app.news.db.PushConfigQuery as CallbackLambda
import app.location.CityLocator
import app.network.collectFlow
import app.network.requestFlow
import app.api.NewsApi
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.QueryCityReportResp
import app.dispatch.CallbackDispatcher as SharedLambda
import com.telrenia.android.localnews.ui.dialog.DeeplinkCrimeMapDialog
import kotlinx.coroutines.CoroutineScope

// Requests the report for the current city and hands the response to CrimeMapReportCoroutine.
class CrimeMapLoadDataCoroutine(
    val retryCount: Int,
    val dialog: DeeplinkCrimeMapDialog,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val city = CityLocator.currentCity()
        val flow = ApiClient.requestFlow<NewsApi, BaseResponse<QueryCityReportResp>>(SharedLambda(city, 19))
        // The error handler gets retryCount unchanged, so the attempt number set by
        // CrimeMapRetryCoroutine carries into each failed request.
        ApiClient.collectFlow(flow, { e -> CallbackLambda(retryCount, 1, dialog)(e) }, CrimeMapReportCoroutine(dialog))
    }
}
