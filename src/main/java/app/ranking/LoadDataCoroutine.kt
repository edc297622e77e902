/*
 * Loads the current task's ranking. It shows the progress dialog, queries the rank list on the IO
 * dispatcher, dismisses the dialog, and then switches between the view held by shareHelper and the
 * content views. On success, the response is stored in activityInfo and handed to bindView in a
 * separate coroutine, so loadData returns without waiting for the binding to finish.
 */
package app.ranking

import androidx.lifecycle.lifecycleScope
import app.api.ImmersiveReadRepository
import app.network.RequestHelper as ApiCaller
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.network.rsp.ActivityInfoResp
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CurrentTaskRankingListActivity.loadData() {
    // Checking first means a load that starts while the dialog is already up does not show it a
    // second time.
    if (!this.rankingPresenter.value.isShowing()) {
        this.rankingPresenter.value.showDialog(supportFragmentManager)
    }

    val activity = this
    val apiResult = withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
        ApiCaller.call(ImmersiveReadRepository) {
            // The timeFormatter value, converted to Long, is sent as the activity_id parameter.
            val activityId = activity.timeFormatter.value.toLong()
            queryActivityRankList(
                hashMapOf("activity_id" to activityId)
            )
        }
    }

    if (this.rankingPresenter.value.isShowing()) {
        // dismissAllowingStateLoss does not throw if the activity's state has already been saved.
        this.rankingPresenter.value.dismissAllowingStateLoss()
    }

    // A missing result or missing data gives null here and takes the first branch below.
    val rsp = apiResult.value?.data as ActivityInfoResp?

    if (rsp == null) {
        // Show error state
        this.shareHelper.value.visibility = android.view.View.VISIBLE
        this.binding.nsv.visibility = android.view.View.GONE
        this.binding.llMe.visibility = android.view.View.GONE
        this.binding.actionShare.visibility = android.view.View.GONE
    } else {
        // Hide error state
        this.shareHelper.value.visibility = android.view.View.GONE
        this.binding.nsv.visibility = android.view.View.VISIBLE
        this.binding.llMe.visibility = android.view.View.VISIBLE
        this.binding.actionShare.visibility = android.view.View.VISIBLE
        this.activityInfo = rsp
        this.lifecycleScope.launch { this@loadData.bindView(rsp) }
    }
}
