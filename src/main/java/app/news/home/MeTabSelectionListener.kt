/*
 * Reports a show event for the Me screen tab that gets selected, but only while the fragment is
 * resumed and both latest times are loaded.
 */
package app.news.home

import app.util2.AnalyticsReporter
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.ui.home.MeFragment

// 数据就绪后按选中的标签上报展示事件
class MeTabSelectionListener(
    private val fragment: MeFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // -1 marks a time not yet loaded; selections before both latest times arrive report nothing.
        if (fragment.resumed && fragment.lastReactionTime != -1L && fragment.lastPostTime != -1L) {
            // Position 0 uses MeFragment's own reporter, while the other positions send a named
            // event directly.
            when (tab.position) {
                0 -> {
                    MeFragment.reportTopNewsShow()
                }
                1 -> {
                    AnalyticsReporter.reportEvent("Me_Reaction_Show")
                }
                else -> {
                    AnalyticsReporter.reportEvent("Me_Post_Show")
                }
            }
        }
    }

    /**
     * Unselecting or reselecting a tab reports nothing.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
