package tabstrategy

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.d_2

/**
 * Titles the tabs of a fragment's pager in order: the tab at position i gets titles[i]. A tab past
 * the end of the titles keeps no text.
 */
class TabConfigStrategy(val fragment: Fragment, val titles: Array<String>) : d_2.b_2 {
    override fun d(tab: TabLayout.Tab, position: Int) {
        if (position in titles.indices) {
            tab.text = titles[position]
        }
    }
}
