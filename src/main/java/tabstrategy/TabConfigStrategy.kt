package tabstrategy

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Titles the tabs of a fragment's pager in order: the tab at position i gets titles[i]. A tab past
 * the end of the titles keeps no text.
 */
class TabConfigStrategy(val fragment: Fragment, val titles: Array<String>) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        if (position in titles.indices) {
            tab.text = titles[position]
        }
    }
}
