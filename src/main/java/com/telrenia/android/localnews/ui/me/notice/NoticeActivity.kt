/*
 * Reads a news ID and an open type from the launching intent and acts on the NoticeFragment found
 * in its layout. For each open type it reports a Notification_Show event with a matching source.
 * For push types it posts a runnable on the fragment's pager, so the fragment acts only after
 * initViews has returned. The back-press callback is registered before any of this.
 */
package com.telrenia.android.localnews.ui.me.notice

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.callbacks3.DelayedFragmentAction
import app.callbacks3.DelayedFragmentAction as PushRunnable
import app.resource.LayoutRes
import resource.ResourceIds
import app.util2.AnalyticsReporter
import app.ui.binding.LayoutNoticeBinding
import app.ui.binding.FragmentNoticeBinding as TabPagerBinding4
import app.notice.VideoPushAction as l_2
import com.telrenia.android.localnews.ui.home.NoticeFragment
import app.news.view.BaseDialogActivity
import ui.notice.NoticeBackCallback

class NoticeActivity : BaseDialogActivity<ViewBinding>() {

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val root = layoutInflater.inflate(LayoutRes.layout_notice, null, false)
            ?: throw NullPointerException("rootView")
        return LayoutNoticeBinding(root as ConstraintLayout)
    }

    override fun initViews() {
        // A missing extra and an explicit 0 both give 0, and the news and video branches take 0 to
        // mean there is nothing to open.
        val newsId = intent?.getLongExtra("ext_news_id", 0L) ?: 0L

        // Passing this activity as lifecycle owner removes the callback automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, NoticeBackCallback(this))

        // 1: news push, 4: video push, 2: post push, 3: reply push, anything else: opened from Me
        val openType = intent?.getIntExtra("ext_open_type", 0) ?: 0
        (binding as LayoutNoticeBinding).run {
            val fragment = supportFragmentManager.findFragmentById(ResourceIds.fragment_content)
            // If nothing is found under fragment_content, or it is another type, no event is
            // reported at all, not even the Me one.
            if (fragment is NoticeFragment) {
                if (openType == 1) {
                    AnalyticsReporter.reportEventWithParams("Notification_Show", "From", "New_Push")
                    if (newsId != 0L) {
                        (fragment.binding as TabPagerBinding4?)?.apply {
                            pager.post(PushRunnable(fragment, newsId, 1))
                        }
                    }
                } else if (openType == 4) {
                    AnalyticsReporter.reportEventWithParams("Notification_Show", "From", "Video_Push")
                    if (newsId != 0L) {
                        (fragment.binding as TabPagerBinding4?)?.apply {
                            pager.post(l_2(fragment, newsId))
                        }
                    }
                } else if (openType == 2) {
                    AnalyticsReporter.reportEventWithParams("Notification_Show", "From", "Post_Push")
                    (fragment.binding as TabPagerBinding4?)?.run {
                        // Unlike the news and video branches, post and reply pushes do not check
                        // newsId, so they post even when it is 0.
                        pager.post(DelayedFragmentAction(fragment, 2))
                    }
                } else if (openType == 3) {
                    AnalyticsReporter.reportEventWithParams("Notification_Show", "From", "Reply_Push")
                    (fragment.binding as TabPagerBinding4?)?.apply {
                        pager.post(DelayedFragmentAction(fragment, 3))
                    }
                } else {
                    AnalyticsReporter.reportEventWithParams("Notification_Show", "From", "Me")
                }
            }
        }
    }

    override fun initData() {
    }

    companion object {

        @JvmField
        val DEFAULT_VALUE = 0
    }
}
