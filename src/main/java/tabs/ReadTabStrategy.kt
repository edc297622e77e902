package tabs

import android.content.Context
import app.resource.StringRes
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The tab titles of ReadNewsActivity's pager (kind 7): page 0 is the read news, page 1 the read
 * videos (kj.ReadNewsPagerAdapter). GUESS: the tree holds no body for this kind; the titles are
 * the ones the app's other news/video pagers use (PostQuoteActivity's tabs).
 */
class ReadTabStrategy(val target: Any, val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val context = target as Context
        tab.text = when (position) {
            1 -> context.getString(StringRes.App_Home_Video)
            else -> context.getString(StringRes.App_Tab_News)
        }
    }
}
