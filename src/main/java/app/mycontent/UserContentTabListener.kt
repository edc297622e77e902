package app.mycontent

import app.util2.AnalyticsReporter
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.ui.mycontent.UserContentFragment

class UserContentTabListener(private val fragment: UserContentFragment) : TabLayout.d_2 {

    override fun c(tab: TabLayout.g_2) {
    }

    override fun b(tab: TabLayout.g_2) {
    }

    override fun a(tab: TabLayout.g_2) {
        // Reports the post-show event only when tab.c is 0 and the user id is not 0.
        when (tab.c) {
            0 -> {
                if (fragment.userIdLiveData.value.toLong() != 0L) {
                    AnalyticsReporter.reportEvent("UserProfile_Post_Show")
                }
            }
        }
    }
}
