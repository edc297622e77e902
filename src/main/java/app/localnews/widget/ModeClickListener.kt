/*
 * Click listener whose behavior depends on mode. Mode 0 marks data, a News, as read and passes it
 * to target, a ClickCallback, with CLICK_NEW_LOCAL_TOP. Any other mode reads a Boolean from the
 * clicked view's tag and treats data as a NoNetworkView and target as a BlackListActivity.
 */
package app.localnews.widget

import android.content.Intent
import android.view.View
import app.news.view.ClickEventType
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.settings.BlackListActivity

class ModeClickListener(
    val mode: Int,
    val data: Any,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val news = data as News

                news.isRead = 1

                val callback = target as ClickCallback<View, Any, ClickEventType, Unit>
                // v must be non-null here; !! throws otherwise.
                callback.invoke(v!!, news, ClickEventType.CLICK_NEW_LOCAL_TOP)
            }

            else -> {
                // A true tag hides the no-network view and reloads the blocked list. False sets
                // the activity's openedWirelessSettings flag and starts wireless settings only if
                // some activity resolves that intent. A null or non-Boolean tag throws.
                val isActive = v?.tag as Boolean

                val activity = target as BlackListActivity
                if (isActive) {
                    (data as NoNetworkView).setVisibility(View.GONE)
                    activity.loadBlockedList()
                } else {
                    activity.openedWirelessSettings = true
                    Intent("android.settings.WIRELESS_SETTINGS").apply {
                        if (resolveActivity(activity.packageManager) != null) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(this)
                        }
                    }
                }
            }
        }
    }
}
