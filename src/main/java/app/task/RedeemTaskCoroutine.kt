/*
 * Redeems a points goods item for TaskActivity: the exchange request runs on the IO dispatcher,
 * then the outcome is reported to analytics. On failure the loading indicator is dismissed and a
 * failure toast is shown. On success the new points are stored through UserPointsUpdateJob, shown
 * through updatePoints, and the task list is reloaded.
 */
package app.task

import app.api.ApiClient as ApiRepository
import app.network.safeApiCall as requestApi
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.showToast
import com.telrenia.android.localnews.network.rsp.TaskPointsGoodsListRsp
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.common.android.coroutinehttp.lib.ApiException
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Redeems a points goods item and updates the user's points.
 */
suspend fun TaskActivity.redeemTask(
    item: TaskPointsGoodsListRsp,
) {
    showLoading()
    val ret = withContext(Dispatchers.IO) {
        requestApi(ApiRepository) {
            // A missing itemId is sent as 0.
            it.exchangePointsGoods(hashMapOf("item_id" to (item.itemId ?: 0)))
        }
    }
    val response = ret.data
    val error = ret.error
    if (error != null || response == null) {
        // Server errors report their code, or -1 when it is absent; any other error, or a null
        // response with no error, is reported as no_net.
        if (error is ApiException) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Redeem_Failed",
                "day_type",
                item.dayType?.toString() ?: "0",
                "Code",
                (error.code ?: -1).toString(),
            )
        } else {
            AnalyticsReporter.reportEventWithVarArgs(
                "Redeem_Failed",
                "day_type",
                item.dayType?.toString() ?: "0",
                "Code",
                "no_net",
            )
        }
        dismissLoading()
        this.getString(R.string.App_Common_Action_Fail).showToast()
        return
    }
    AnalyticsReporter.reportEventWithParams(
        "Redeem_Successful",
        "day_type",
        item.dayType?.toString() ?: "0",
    )
    withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
        UserPointsUpdateJob(userPoints = response.data?.userPoints).execute()
    }
    updatePoints(response.data?.userPoints)
    this.getString(R.string.App_Tasks41).showToast()
    // loadTasks runs in a separate lifecycleScope coroutine, so redeemTask returns without waiting
    // for the reload.
    lifecycleScope.launch {
        loadTasks()
    }
}
