/*
 * Acts as a one-argument callback whose kind picks the action. Kind 0 takes a reply event and
 * flags the fragment as having a new reply. Any other kind takes the clicked view, reports a
 * notice click, clears the notice badge in the background and opens the notice screen.
 */
package app.news.home

import android.content.Intent
import android.view.View
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.me.notice.NoticeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeFragmentCallback2(
    val fragment: MeFragment,
    val kind: Int
) : (Any?) -> Unit {
    
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as AddReplyEvent
                fragment.hasNewReply = true
            }
            else -> {
                p1 as View
                AnalyticsReporter.reportEvent("Me_Notice_Click")
                val viewModel = fragment.viewModel
                // The badge is cleared on a fresh IO scope that is not tied to the fragment, so
                // the notice screen opens without waiting for it.
                CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                    viewModel.cleanNoticeBadge()
                }
                val context = fragment.requireContext()
                val intent = Intent(context, NoticeActivity::class.java)
                intent.putExtra("ext_open_type", 0)
                context.startActivity(intent)
            }
        }
    }
}
