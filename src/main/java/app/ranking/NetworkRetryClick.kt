/*
 * Click handler for the current-task screen's no-network view. The Boolean tag on the clicked view
 * chooses between reloading through loadData and sending the user to the system wireless settings.
 */
package app.ranking

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.localnews.widget.NoNetworkView
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import kotlinx.coroutines.launch

internal class NetworkRetryClick(
    private val retryView: NoNetworkView,
    private val activity: CurrentTaskRankingListActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val retry = v.getTag() as Boolean
        if (retry) {
            // Network available: hide this view and reload
            this.retryView.setVisibility(View.GONE)
            activity.lifecycleScope.launch { activity.loadData() }
        } else {
            // No network: mark as recreating and open wireless settings
            activity.isRecreating = true
            val intent = Intent("android.settings.WIRELESS_SETTINGS")
            // The settings screen opens only if some activity resolves the intent, and
            // isRecreating stays set either way. NEW_TASK starts the settings screen in its own
            // task.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }
    }
}
