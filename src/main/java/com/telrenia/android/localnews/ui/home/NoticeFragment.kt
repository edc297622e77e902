/*
 * Hosts a ViewPager2 of child pages linked to a TabLayout, with a back action and a menu action in
 * the header. createBinding builds the view binding by hand, initView wires tabs, pager and pager
 * height handling, and initData attaches the header click handlers. The pager height is reset and
 * a HeightFixListener is added both at setup and after each configuration change. The two child
 * fragments are fields made once per instance. onResume asks the news child to refresh on every
 * resume after the first.
 */
package com.telrenia.android.localnews.ui.home

import android.content.res.Configuration
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.callbacks2.RepliesListModel as ViewActionHandler
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment
import com.telrenia.android.localnews.ui.home.notice.PushNoticeVideoFragment
import app.ui.binding.FragmentNoticeBinding
import app.news.home.HeightFixListener
import app.news.home.NewsActionHandler
import app.news.home.NoticeTabListener
import app.userhome.report.MultiTabPagerAdapter
import tabstrategy.TabConfigStrategy
import app.util2.setDebouncedClickListener

/**
 * The child fragments are created together with this fragment, so onResume can call
 * newsFragment.refresh() without a null check.
 */
class NoticeFragment : BaseBindingFragment<ViewBinding>() {
    val newsFragment = PushNewsFragment()
    val pushVideoFragment = PushNoticeVideoFragment()
    var selectedTab = 0
    /**
     * True until the first onResume finishes, so that resume skips the refresh and only later
     * returns to this screen trigger it.
     */
    var firstResume = true

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_notice, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.action_back
        val actionBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (actionBack != null) {
            id = R.id.header
            val header = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (header != null) {
                id = R.id.menu
                val menu = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (menu != null) {
                    id = R.id.pager
                    val pager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                    if (pager != null) {
                        id = R.id.tab_layout
                        val tabs = ViewBindings.findChildViewById<TabLayout>(view, id)
                        if (tabs != null) {
                            id = R.id.title
                            val title = ViewBindings.findChildViewById<TextView>(view, id)
                            if (title != null) {
                                // Every lookup succeeded. The inflated root is cast to
                                // ConstraintLayout, so a layout with a different root type throws
                                // ClassCastException here rather than the missing-view error.
                                return FragmentNoticeBinding(view as ConstraintLayout, actionBack, header, menu, pager, tabs, title)
                            }
                        }
                    }
                }
            }
        }
        // id still holds the view that failed. For example, if R.id.pager is absent, the message
        // names the pager resource, not the earlier views that were found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Setup runs only when binding is a FragmentNoticeBinding; a null binding skips all of it.
     */
    override fun initView() {
        (binding as FragmentNoticeBinding?)?.let {
            it.tabLayout.addOnTabSelectedListener(NoticeTabListener(this))
            // The adapter and tab titles are set only while the fragment is attached to an
            // activity; otherwise the pager is left without an adapter.
            if (activity != null) {
                val adapter = MultiTabPagerAdapter(
                    this,
                    childFragmentManager,
                    lifecycle,
                    2
                )

                it.pager.apply {
                    this.adapter = adapter
                    // Keeps one page on each side of the current one alive, so a neighbouring page
                    // is already built when swiping to it.
                    offscreenPageLimit = 1
                }

                // TabConfigStrategy gets the title strings and configures each tab as the mediator
                // creates one per adapter page. attach() must come after the adapter is set above.
                TabLayoutMediator(
                    it.tabLayout, it.pager,
                    TabConfigStrategy(
                        this, arrayOf(
                            getString(R.string.App_Notice_Push_News),
                            getString(R.string.App_Home_Video),
                            getString(R.string.App_Post_24),
                            getString(R.string.App_Notice_Comment)
                        )
                    )
                ).attach()
            }
        }

        (binding as FragmentNoticeBinding?)?.let {
            it.pager.apply {
                // The height is zeroed before the listener is added, so the pager is measured
                // again on the next layout pass and HeightFixListener receives the binding then.
                layoutParams.height = 0
                viewTreeObserver.addOnGlobalLayoutListener(HeightFixListener(it))
            }
        }
    }

    override fun initData() {
        (binding as FragmentNoticeBinding?)?.let {
            it.actionBack.setDebouncedClickListener(NewsActionHandler(this, 1))
            it.menu.setDebouncedClickListener(ViewActionHandler(this, 26))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (binding as FragmentNoticeBinding?)?.let { binding ->
            binding.pager.apply {
                // Repeats the height reset from initView because the new configuration can change
                // the available size. Each call adds one more listener to the tree observer.
                layoutParams.height = 0
                viewTreeObserver.addOnGlobalLayoutListener(HeightFixListener(binding))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            // The binding check keeps refresh from running after the view is gone.
            binding?.let {
                newsFragment.refresh()
            }
        }
        firstResume = false
    }
}
