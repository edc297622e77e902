/*
 * Queries a city report remotely for a SafetyReportActivity and, on success, shows the add-widget
 * tip dialog. invoke builds the request, shows the loading dialog on the main thread, then
 * collects the request, passing queryResult as the success callback. The loading dialog is the
 * activity's dataLazy value; it is shown before the query and closed either in showWidgetTipDialog
 * or in loadingFailure.
 */
package app.zalvevan

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import api.RequestMode
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.QueryCityReportResp
import com.telrenia.android.localnews.ui.dialog.AddZalveVanWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import app.dispatch.CallbackDispatcher
import app.callbacks2.ActionDispatcher
import app.json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.ImmersiveReadRepository
import app.resource.StringRes
import app.util2.showToastResource

class ShowWidgetTipCoroutine(private val activity: SafetyReportActivity) {

    suspend operator fun invoke() {
        // The request is created before the loading dialog appears, and collection starts only
        // afterwards.
        val request = ImmersiveReadRepository.cached<BaseResponse<QueryCityReportResp>>(RequestMode.REMOTE, CallbackDispatcher(activity, 4))
        // Showing the dialog before collecting keeps it visible for the whole remote wait.
        showLoadingDialog()
        ImmersiveReadRepository.collectWith(RequestMode.REMOTE, request, ActionDispatcher(activity, 7),
            onSuccess = {
                queryResult(it)
            })
    }

    private fun queryResult(result: QueryCityReportResp) {
        // SpanClickHandler starts invoke on Dispatchers.IO, so the result hops to Main here;
        // lifecycleScope also cancels the dialog work if the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            showWidgetTipDialog(result)
        }
    }

    /**
     * Fragment transactions must run on the main thread, while invoke itself is started on IO.
     */
    private suspend fun showLoadingDialog() = withContext(Dispatchers.Main) {
        (activity.dataLazy.value as LoadingDialogFragment).showDialog(activity.supportFragmentManager)
    }

    // Closes the loading dialog and shows the add-widget tip for the queried city report
    private fun showWidgetTipDialog(queryCityReportResp: QueryCityReportResp) {
        (activity.dataLazy.value as LoadingDialogFragment).dismissAllowingStateLoss()
        // A cityScope of 1 shows the city's display name; any other value shows the state name.
        val cityName = if (activity.cityScope == 1) {
            activity.city.displayCityName
        } else {
            activity.city.stateName
        }
        val reportType = activity.reportType
        AddZalveVanWidgetTipDialog().apply {
            // The whole response travels to the dialog as a JSON string, together with the
            // location name and the current report type.
            arguments = Bundle().apply {
                putString(
                    "EX_KEY_REPORT_INFO",
                    JsonUtils.toJson(queryCityReportResp)
                )
                putString("EX_KEY_LOCATION_NAME", cityName)
                putInt("EX_KEY_CUR_REPORT_TYPE", reportType)
            }
        }.showDialog(activity.supportFragmentManager)
    }

    // Error path of the report query: closes the loading dialog and shows a failure toast
    fun loadingFailure(e: Throwable) {
        (activity.dataLazy.value as LoadingDialogFragment).dismissAllowingStateLoss()
        e.message
        showToastResource(StringRes.App_Common_Action_Fail)
    }
}
