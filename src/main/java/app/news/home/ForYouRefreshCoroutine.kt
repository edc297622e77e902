/*
 * Brings the news pager to its first page, waits half a second, then finds the first
 * ForyouFragment among the child fragments and starts it with auto refresh on. Any exception in
 * either phase is printed, and one in the first phase ends the call.
 */
package app.news.home

import androidx.fragment.app.Fragment
import app.ui.binding.NewsFragmentBinding
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import kotlinx.coroutines.delay

// 来自: NewsFragment.kt
// 类型: suspend (协程)
suspend fun selectForYouAndRefresh(newsFragment: NewsFragment, binding: NewsFragmentBinding) {
    try {
        if (binding.viewPager.getCurrentItem() != 0) {
            binding.viewPager.setCurrentItem(0, false)
        }
        // If the coroutine is cancelled here, the CancellationException is caught below and the
        // call returns without refreshing.
        delay(500)
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }

    try {
        if (newsFragment.isAdded) {
            val fragments = newsFragment.getChildFragmentManager().getFragments()
            val forYouFragments = ArrayList<Fragment>()
            
            for (fragment in fragments) {
                if (fragment is ForyouFragment) {
                    forYouFragments.add(fragment)
                }
            }
            
            val targetFragment = forYouFragments.firstOrNull() as? ForyouFragment
            if (targetFragment != null) {
                targetFragment.autoRefresh = true
                targetFragment.onPrepare()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
