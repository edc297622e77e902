/*
 * Keeps the notice tabs' look and NoticeFragment's state in step with tab selection. A selected
 * tab's label turns to color c5 and an unselected one to t3. Selecting also hides that tab's red
 * dot, stores its position in fragment.selectedTab and reports an analytics event when position 1
 * is chosen. Reselecting does nothing.
 */
package app.news.home

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util2.AnalyticsReporter
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.home.NoticeFragment
import app.ui.binding.FragmentNoticeBinding

class NoticeTabListener(val fragment: NoticeFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // With no context, as when the fragment is detached, the color change is skipped.
        fragment.context?.also { context ->
            tab.customView?.findViewById<TextView>(R.id.tab)?.apply {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c5
                    )
                )
            }
        }

        val tabPosition = tab.position
        (fragment.binding as FragmentNoticeBinding?)?.run {
            // The dot is found through the binding's tabLayout by position, so a null binding
            // leaves the dot visible.
            tabLayout.getTabAt(tabPosition)?.customView?.findViewById<View>(R.id.red_dot)?.apply {
                visibility = View.GONE
            }
        }
        fragment.selectedTab = tab.position

        // This reads the value stored just above, so only the second tab triggers the event.
        if (fragment.selectedTab == 1) {
            AnalyticsReporter.reportEvent("Notice_Post_Show")
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        fragment.context?.also { context ->
            tab.customView?.findViewById<TextView>(R.id.tab)?.apply {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.t3
                    )
                )
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
