/*
 * Each click runs one of three actions chosen by `action`, and `tag` and `tag2` are cast to the
 * types that action needs. Action 0 passes the click to a MediaViewHolder's callback with a
 * NewsMediaV2 and CLICK_MEDIA_SOURCE. Action 1 checks the network for a SafetyReportActivity and
 * either reloads its reports or opens the wireless settings. Any other value marks a News item as
 * read and opens it as top news. The casts are unchecked, so constructor arguments that don't
 * match the action make onClick throw a ClassCastException.
 */
package app.callbacks4

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.support.AdHelper
import app.newsdetail.NewsDetailLauncher
import app.localnews.widget.NoNetworkView
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.widget.ItemVideoTopNewsView
import extensions.getActivity
import app.news.view.ClickEventType

class ActionClickListener(val action: Int, val tag: Any?, val tag2: Any?)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // `v!!` throws if onClick is called with a null view.
            0 -> (tag as MediaViewHolder).onClickListener.invoke(v!!, tag2 as NewsMediaV2, ClickEventType.CLICK_MEDIA_SOURCE)
            1 -> (tag as NoNetworkView).let { noNetworkView ->
                val isNetworkAvailable = AdHelper.isNetworkAvailable(noNetworkView.context)

                (tag2 as SafetyReportActivity).apply {
                    // With a connection the notice is hidden before the reload, so it does not
                    // stay over the refreshed reports.
                    if (isNetworkAvailable) {
                        noNetworkView.visibility = View.GONE
                        loadReports()
                    } else {
                        // (The settingsOpened flag set here, which ActionCallback kind 7 reads as
                        // waitingNetwork, is left out: nothing in the tree builds kind 1, and this
                        // version's SafetyReportActivity holds no such flag.)
                        val intent = Intent("android.settings.WIRELESS_SETTINGS")
                        // The settings screen opens only if some activity resolves the intent;
                        // otherwise the click does nothing, with no ActivityNotFoundException.
                        if (intent.resolveActivity(packageManager) != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                    }
                }
            }
            else -> {
                (tag as News).apply {
                    // The item is marked read before the host check, so it counts as read even
                    // when no detail screen opens.
                    isRead = 1
                    val activity = (tag2 as ItemVideoTopNewsView).context.getActivity()
                    activity?.let {
                        // Only a FragmentActivity host logs the event and opens the detail; a null
                        // or other activity skips both.
                        if (it is FragmentActivity) {
                            AnalyticsReporter.reportEvent("Video_Topnew_Click")
                            NewsDetailLauncher.openTopNews(it, tag)
                        }
                    }
                }
            }
        }
    }
}
