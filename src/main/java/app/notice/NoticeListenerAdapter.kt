package app.notice

import ads.admanager.AdUtils
import ads.admanager.AppOpenLoadCallback
import revenue.AdPaidRecord
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.jalvator.ads.admanager.log.AdLog

// Shared listener; kind selects the screen or object it serves.
// Left out, as in the other merged classes: the library-copied parts (Maticoo's ExoPlayer and Guava
// copies, its okhttp EventListener.Factory, a scrambled NavigationBarView listener: a_7, create,
// get, a), over types that exist nowhere here and that no app code builds this class for; and
// (14:04 decision) onRefresh kind 5 (NewsVideoListFragment.itemDecoration, which exists nowhere)
// and onConfigureTab's else (SafetyWarningHomeFragment tabs' title; that screen builds its own
// mediator), which nothing constructs (only kinds 7 and 9 are built).
class NoticeListenerAdapter(private val owner: Any, private val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener, OnPaidEventListener, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Kind 0 refetches comment notices with true. Any other kind is cast to TopNewsFragment.
     */
    override fun onRefresh() {
        val messageType : Int = kind
        val fragment  = owner
        when(messageType) {
            0 -> {
                val commentNoticeFragment = fragment as CommentNoticeFragment
                commentNoticeFragment.fetchNotices(true)
            }
            else -> {
                (fragment as TopNewsFragment).loadNews()
            }
        }
    }

    /**
     * Kind 9 takes labels from NewsFragment tab names; any other kind labels nothing.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabKind : Int = kind
        val fragment = owner
        when  (tabKind)  {
            9 -> {
                val newsFragment =  fragment as NewsFragment
                try {
                    // An out-of-range position or a failed label is only logged. The tab stays
                    // unlabeled instead of crashing the mediator.
                    tab.text = newsFragment.tabs[position].tabName

                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
            else -> {
            }
        }
    }

    /**
     * The converted revenue is both recorded and uploaded. A null result from toRevenue is passed
     * to both unchanged.
     */
    override fun onPaidEvent(value: AdValue) {
        val owner = this.owner
        val impl = (owner as AppOpenLoadCallback).impl
        AdLog.d(impl.tag, "The ad was onPaidEvent.")
        impl.appOpenAd.responseInfo
        val adPaidRecord: AdPaidRecord? = AdUtils.toRevenue(5, value)
        impl.recordPaidAd(adPaidRecord)
        impl.uploadPaidRecord(adPaidRecord)
    }
}
