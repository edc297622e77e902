/*
 * Click handler for the history screen's no-network view, driven by the Boolean tag of the clicked
 * view.
 */
package app.ranking

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.localnews.widget.NoNetworkView
import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity
import kotlinx.coroutines.launch

internal class HistoryNetworkRetryClick(
    private val retryView: NoNetworkView,
    private val activity: HistoryTaskRankingListActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // True hides the retry view and reloads through LoadDataCoroutine2. False sets
        // isRecreating and opens the wireless settings, but only if some activity resolves that
        // intent.
        val retry = v.getTag() as Boolean
        if (retry) {
            this.retryView.setVisibility(View.GONE)
            activity.lifecycleScope.launch { LoadDataCoroutine2(activity).run() }
        } else {
            activity.isRecreating = true
            val intent = Intent("android.settings.WIRELESS_SETTINGS")
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                // NEW_TASK starts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }
    }
}
