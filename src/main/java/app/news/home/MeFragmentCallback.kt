/*
 * Serves as a callback whose type chooses what it does. Type 0 takes an auto-refresh event for the
 * user's posts and refreshes the fragment's current page. Any other type takes a view click, logs
 * it and opens the followed-media screen with a Me tag.
 */
package app.news.home

import android.app.Activity
import android.content.Intent
import android.view.View
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.core.eventbus.OnUserPostAutoRefresh
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.me.follow.FollowedMediaActivity

class MeFragmentCallback(val fragment: MeFragment, val type: Int) : (Any?) -> Unit {
    override fun invoke(thiz: Any?) {
        when (type) {
            0 -> {
                thiz as OnUserPostAutoRefresh
                // The event's data time is stored on the fragment before updateCurrentPage is
                // called.
                fragment.lastPostTime = thiz.lastDataTime
                fragment.updateCurrentPage()
            }
            else -> {
                thiz as View
                AnalyticsReporter.reportEvent("Me_Followed_Click")
                val activity: Activity? = fragment.requireActivity()
                if (activity != null) {
                    val intent = Intent(activity, FollowedMediaActivity::class.java)
                    // The key and the value are plain literals, so the receiving screen must read
                    // the extra under this same key.
                    intent.putExtra("intent_param_arg", "Me")
                    activity.startActivity(intent)
                }
            }
        }
    }
}
