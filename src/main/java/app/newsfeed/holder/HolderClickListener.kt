/*
 * Serves two screens from one listener, picked by mode. item and host are cast to the types that
 * mode expects, so a wrong pairing throws ClassCastException. Mode 0 marks the news read and
 * rebinds its row. Other modes either restart the settings load or open the system wireless
 * settings.
 */
package app.newsfeed.holder

import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.localnews.widget.NoNetworkView
import app.news.view.ClickEventType
import app.settings2.LoadDataJob
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import kotlinx.coroutines.launch

// Mode 0 handles a news item click, other modes the no-network view of the settings page
class HolderClickListener(val mode: Int, val item: Any, val host: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val news = item as News
                // Set before bind so bind applies the read styling: transparent background and the
                // t3 title color.
                news.isRead = 1
                val holder = host as NewsItemHolder
                holder.binding.itemLayout.setBackgroundColor(Color.TRANSPARENT)
                holder.bind(news)
                holder.clickListener.invoke(view, news, ClickEventType.CLICK_NEW)
            }
            else -> {
                // The view tag must be a non-null Boolean, or this cast throws.
                val isRetry = view.tag as Boolean
                val activity = host as NewsNotificationCategorySettingsActivity
                if (isRetry) {
                    (item as NoNetworkView).visibility = View.GONE
                    activity.lifecycleScope.launch { LoadDataJob(this, activity).run() }
                } else {
                    // This flag is set even when no settings screen resolves below.
                    activity.openedWirelessSettings = true
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // The intent is started only if some activity handles it, which avoids
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
