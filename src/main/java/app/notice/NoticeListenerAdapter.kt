package app.notice

import ads.admanager.AdUtils
import ads.admanager.AppOpenLoadCallback
import revenue.AdPaidRecord
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.maticoo.sdk.video.exo.A0
import com.maticoo.sdk.video.exo.I
import com.maticoo.sdk.video.exo.M
import com.maticoo.sdk.video.exo.mediacodec.C
import com.maticoo.sdk.video.exo.mediacodec.D
import com.maticoo.sdk.video.guava.Z0
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.en.SafetyWarningHomeFragment
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.jalvator.ads.admanager.log.AdLog
import maticoo.okhttp3.Call
import maticoo.okhttp3.EventListener

// Shared listener; kind selects the screen or object it serves
class NoticeListenerAdapter(private val owner: Any, private val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener, Z0, com.maticoo.sdk.video.exo.util.q_2, EventListener.Factory,
    NavigationBarView.c_2, OnPaidEventListener, C, TabLayoutMediator.TabConfigurationStrategy {
    override fun a_7(input: Any?): Int {
        val source = owner as M
        return D.a(source, input as com.maticoo.sdk.video.exo.mediacodec.q_2)
    }

    /**
     * Kind 0 refetches comment notices with true. Kind 5 refreshes the video list's decoration
     * before calling onPrepare. Any other kind is cast to TopNewsFragment.
     */
    override fun onRefresh() {
        val messageType : Int = kind
        val fragment  = owner
        when(messageType) {
            0 -> {
                val commentNoticeFragment = fragment as CommentNoticeFragment
                commentNoticeFragment.fetchNotices(true)
            }
            5 -> {
                val newsVideoListFragment  = fragment  as NewsVideoListFragment
                newsVideoListFragment.itemDecoration.value.refresh()
                newsVideoListFragment.onPrepare()
            }
            else -> {
                (fragment as TopNewsFragment).loadNews()
            }
        }
    }

    /**
     * Each call gets its own listener built from the owner, which must be an EventListener.
     */
    override fun create(call: Call): EventListener {
        val eventListener = owner as EventListener
        return EventListener.a(eventListener, call)
    }

    /**
     * Kind 9 takes labels from NewsFragment tab names, and any other kind takes them from
     * SafetyWarningHomeFragment titles.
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
                    tab.a(newsFragment.tabs[position].tabName)

                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
            else -> {
                val safetyWarningHomeFragment = fragment as SafetyWarningHomeFragment
                try {
                    // The same guard applies here: a failure leaves this tab unlabeled.
                    tab.a(safetyWarningHomeFragment.tabs[position].title)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun get(): Any? {
        val owner = this.owner
        return (owner as I).c()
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

    override fun a(output: Any?) {
        val target = this.owner
        // A null output is passed through as is.
        val format = (output as A0?)
        (target as com.maticoo.sdk.video.exo.x_2).a(format)
    }
}
