/*
 * Implements TabLayout's selection callbacks with empty bodies, so select, unselect and reselect
 * events are ignored.
 */
package app.favor

import com.google.android.material.tabs.TabLayout

class TabSelectListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
