/*
 * Runnable for MainActivity chosen by index. Index 0, once newsFragment is assigned, posts
 * SwitchNavBottomEvent(0) and then targets the HomeTabModel.TabGoogleTrend tab. Any other index
 * clears shouldSelectNewsTab, selects the news tab, and queues a g_2 task on the news fragment's
 * container.
 */
package app.event

import app.ui.binding.NewsFragmentBinding
import com.amazon.device.ads.g_2
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.ui.MainActivity
import viewmodel.events.EventViewModel as EventBusViewModel
import viewmodel.events.EventViewModelProvider
import resource.ResourceIds

class NewsTabRunnable(activity: MainActivity, private val index: Int) : Runnable {
    private val activity: MainActivity = activity

    override fun run() {
        when (index) {
            0 -> {
                if (activity.hasNewsFragment) {
                    EventViewModelProvider.getEventViewModel()?.post(
                        false,
                        SwitchNavBottomEvent::class.java.name,
                        SwitchNavBottomEvent(0)
                    )

                    // Runs after the event is posted, and only under the same hasNewsFragment
                    // guard.
                    activity.newsFragment.setTargetTab(HomeTabModel.TabGoogleTrend::class.java)
                }
            }
            else -> {
                activity.shouldSelectNewsTab = false
                activity.binding.bottomNav.selectedItemId = ResourceIds.navigation_news
                activity.switchNavTab(ResourceIds.navigation_news, false)
                // Requires newsFragment to be assigned: this branch reads it without the
                // hasNewsFragment check, so an unset property throws
                // UninitializedPropertyAccessException.
                val newsFragment = activity.newsFragment
                // A null binding or container skips the post. Otherwise g_2, built with
                // newsFragment and 8, is queued on the container.
                val newsBinding = newsFragment.binding as NewsFragmentBinding?
                newsBinding?.container?.post(
                    g_2(
                        newsFragment,
                        8
                    )
                )
            }
        }
    }
}
