/*
 * Resets the read activity and both its fragments to NORMAL_MODE when the selected tab differs
 * from the one recorded in the IntRef, then records the new position. The caller owns that IntRef,
 * so the recorded position is shared with it across callbacks.
 */
package kj

import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import news.list.ReadMode
import kotlin.jvm.internal.Ref

class ReadModeTabListener(
    // Index of the previously selected tab
    private val tabState: Ref.IntRef,
    private val activity: ReadNewsActivity
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (tab.position) {
            0 -> {
                if (tabState.element != 0) {
                    val readMode = ReadMode.NORMAL_MODE
                    activity.switchMode(readMode)
                    activity.newsFragment.changeReadMode(readMode)
                    activity.videoFragment.setReadMode(readMode)
                }
            }
            else -> {
                // Every non-zero position is compared against 1, so moving between two such tabs
                // causes no reset.
                if (tabState.element != 1) {
                    val readMode = ReadMode.NORMAL_MODE
                    activity.switchMode(readMode)
                    activity.newsFragment.changeReadMode(readMode)
                    activity.videoFragment.setReadMode(readMode)
                }
            }
        }
        // Recorded after the check, so the next selection is compared against this tab.
        tabState.element = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
