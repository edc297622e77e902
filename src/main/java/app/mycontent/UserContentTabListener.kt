package app.mycontent

import app.util2.AnalyticsReporter
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.ui.mycontent.UserContentFragment

class UserContentTabListener(private val fragment: UserContentFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Reports the post-show event only when the tab at position 0 is selected and the user id
        // is not 0.
        when (tab.position) {
            0 -> {
                if (fragment.userIdLiveData.value.toLong() != 0L) {
                    AnalyticsReporter.reportEvent("UserProfile_Post_Show")
                }
            }
        }
    }
}
