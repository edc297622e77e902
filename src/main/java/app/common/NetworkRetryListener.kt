package app.common

import android.content.Intent
import android.view.View
import app.localnews.widget.NoNetworkView
import com.telrenia.android.localnews.ui.task.TaskActivity

/**
 * A merged no-network retry listener, chosen by kind. Kind 1 is TaskActivity's (its taskHelper
 * view). GUESS: the tree holds no body for it; written after the ranking screens' retry
 * (app.ranking.NetworkRetryClick): the view's tag tells whether the network is back.
 */
class NetworkRetryListener(
    private val kind: Int,
    private val retryView: NoNetworkView,
    private val target: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val activity = target as TaskActivity
                if (v.tag == true) {
                    // Network available: hide this view and load the task center again.
                    retryView.visibility = View.GONE
                    activity.loadTaskDataAsync()
                } else {
                    // No network: open the wireless settings when something handles them.
                    val intent = Intent("android.settings.WIRELESS_SETTINGS")
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }
                }
            }
            else -> {}
        }
    }
}
