/*
 * Reacts to pager page changes. It caps child fragment lifecycles so that only the selected page
 * is resumed, then records the tab index and decides whether to show the guide popup.
 */
package app.news.home

import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.NewsFragment

class NewsPageChangeListener(private val fragment: NewsFragment): ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val newsFragment = fragment
        // Any error in the transaction is swallowed, so currentTabIndex below is still updated.
        kotlin.runCatching {
            if (newsFragment.binding != null) {
                val selected = newsFragment.getFragmentAt(position)

                val transaction = newsFragment.childFragmentManager.beginTransaction()
                // The selected page is capped at RESUMED and every other child at STARTED. If
                // getFragmentAt returns null, every child is capped at STARTED.
                newsFragment.childFragmentManager.fragments.map {
                    if (it != null) {
                        if (it == selected) {
                            transaction.setMaxLifecycle(it, Lifecycle.State.RESUMED)
                        } else {
                            transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
                        }
                    }
                }
                transaction.commit()
            }

        }.onFailure {
            it.message
        }
        newsFragment.currentTabIndex = position
        // While pendingRefresh is false, a selection only sets it to true. Once it is true, each
        // selection asks a MainActivity host to show the guide popup.
        if (newsFragment.pendingRefresh) {
            (newsFragment.activity as? MainActivity)?.showGuidePopup()
        } else {
            newsFragment.pendingRefresh = true
        }
    }
}
