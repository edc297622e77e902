package app.news.home

import app.util2.AnalyticsReporter
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.ui.home.MeFragment

// 数据就绪后按选中的标签上报展示事件
class MeTabSelectionListener(
    private val fragment: MeFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // -1 marks a count not yet loaded; selections before both counts arrive report nothing.
        if (fragment.isDataLoaded && fragment.followerCount != -1L && fragment.followingCount != -1L) {
            when (tab.position) {
                0 -> {
                    MeFragment.reportFirstTabShow()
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

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
