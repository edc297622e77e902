/*
 * Hosts three safety-warning tabs (missing children, missing persons and wanted criminals) in a
 * ViewPager2 paired with a TabLayout. initView reads the tab order on an IO thread, and initTabs
 * then fills tabs, builds the adapter and mediator, and jumps to the selected page on the main
 * thread. shouldLoadData, needsLoadingState and onPrepare pass the call to the child fragment
 * behind the current page, which getFragmentAt finds by type. When no fragment is found, they
 * return false or do nothing.
 */
package com.telrenia.android.localnews.ui.home.en

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.widget.HorizontalView
import app.ui.binding.TabPagerBinding6
import app.detailpages.SafetyWarningPageListener
import detailpages.SafetyWarningTabOrder
import home.tabs.SafetyWarningTabAdapter
import home.tabs.TabItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.NewsCoroutines
import util.disableUserInput

class SafetyWarningHomeFragment : BaseBindingFragment<TabPagerBinding6>() {

    companion object {
        // Tab to select the next time the tabs are built; cleared once it has been found.
        var pendingTabClass: Class<out TabItem>? = null
    }

    /**
     * Page shown each time tabs are built; replaced by the position of pendingTabClass when that
     * class is in the list.
     */
    var selectedTab: Int = 0
    /**
     * Refilled in place by setupTabs, and both the mediator's title lambda and getFragmentAt index
     * into it, so its order is the page order.
     */
    val tabs = arrayListOf<TabItem>()
    private var pagerAdapter: SafetyWarningTabAdapter? = null
    private var tabMediator: TabLayoutMediator? = null

    override fun shouldLoadData(): Boolean {
        (this.binding as? TabPagerBinding6)?.run {
            try {
                val fragment = getFragmentAt(viewPager.currentItem)
                // False when no fragment is found for the page or it is not a BaseBindingFragment.
                return fragment is BaseBindingFragment<*> && fragment.shouldLoadData()
            } catch (e: Exception) {
                try {
                    e.message
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                return false
            }
        }
        return false
    }

    override fun needsLoadingState(): Boolean {
        (this.binding as? TabPagerBinding6)?.run {
            try {
                val fragment = getFragmentAt(viewPager.currentItem) ?: return false
                if (fragment is BaseBindingFragment<*>) {
                    return fragment.needsLoadingState()
                }
            } catch (e: Exception) {
                try {
                    e.message
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                return false
            }
        }
        return false
    }

    override fun onPrepare() {
        (this.binding as? TabPagerBinding6)?.run {
            try {
                val fragment = getFragmentAt(viewPager.currentItem)
                if (fragment is BaseBindingFragment<*>) {
                    fragment.onPrepare()
                }
            } catch (e: Exception) {
                try {
                    e.message
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }

    /**
     * Maps the TabItem at position i to a fragment class and returns the first child fragment of
     * that class. It returns null when the binding is null, the fragment is not added, no such
     * child exists or i is out of range. Because runCatching is inline, the returns inside it
     * leave the whole function, and any exception falls through to the final null. Example: after
     * setupTabs(2), i = 0 is TabWantedCriminal, so the first WantedCriminalFragment is returned.
     */
    fun getFragmentAt(i: Int): Fragment? {
        runCatching {
            if (binding == null) {
                return null
            }
            // This when is used as a value and has no else branch, so these three cases must cover
            // every TabItem subtype.
            return when (tabs[i]) {
                is TabItem.TabMissingChild -> {
                    // childFragmentManager throws when the fragment is not attached, hence the
                    // isAdded check.
                    val list = if (isAdded) {
                        childFragmentManager.fragments.filterIsInstance<MissingChildFragment>()
                    } else {
                        null
                    }
                    list?.firstOrNull()
                }

                is TabItem.TabMissingPerson -> {
                    val list = if (isAdded) {
                        childFragmentManager.fragments.filterIsInstance<MissingPersonFragment>()
                    } else {
                        null
                    }
                    list?.firstOrNull()
                }

                is TabItem.TabWantedCriminal -> {
                    val list = if (isAdded) {
                        childFragmentManager.fragments.filterIsInstance<WantedCriminalFragment>()
                    } else {
                        null
                    }
                    list?.firstOrNull()
                }
            }
        }.onFailure {
            it.message
        }
        return null
    }

    override fun createBinding(): TabPagerBinding6 {
        val rootView =
            layoutInflater.inflate(LayoutRes.fragment_safety_warning_home, null, false)
        // The cast throws ClassCastException if the layout root is not a HorizontalView.
        val root: HorizontalView = rootView as HorizontalView
        // missingId holds the ID of the lookup in progress, so if the pager is found but
        // tab_layout is not, the message names tab_layout.
        var missingId = ResourceIds.pager
        val viewPager = rootView.findViewById<ViewPager2>(missingId)
        if (viewPager != null) {
            missingId = ResourceIds.tab_layout
            val tabLayout = rootView.findViewById<TabLayout>(missingId)
            if (tabLayout != null) {
                return TabPagerBinding6(root, viewPager, tabLayout)
            }
        }
        val missingName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingName")
    }

    override fun initView() {
        // An exception while loading goes to NewsCoroutines.exceptionHandler, and then no tabs are
        // built. initTabs acts only while binding is non-null.
        lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val tabOrder = SafetyWarningTabOrder.load()
            withContext(Dispatchers.Main) {
                initTabs(tabOrder)
            }
        }
    }

    override fun initData() {
    }

    private fun initTabs(tabOrder: Int) {
        binding?.run {
            disableUserInput(viewPager)
            setupTabs(tabOrder)
            // Keeps one page on each side created, so from the middle tab all three pages stay
            // alive.
            viewPager.offscreenPageLimit = 1
            viewPager.registerOnPageChangeCallback(SafetyWarningPageListener(this@SafetyWarningHomeFragment))
        }
    }

    // tabOrder 1 puts the seeking-info tab first, 2 the wanted tab, anything else the missing-children tab.
    fun setupTabs(tabOrder: Int) {
        val binding = binding ?: return
        // getString throws when the fragment has no context. The exception is caught, and
        // createHomeTabs still runs with whatever tabs holds.
        try {
            when (tabOrder) {
                1 -> {
                    tabs.apply {
                        clear()
                        add(TabItem.TabMissingPerson(getString(StringRes.App_US_FBI2)))
                        add(TabItem.TabMissingChild(getString(StringRes.App_US_MissingChildren)))
                        add(TabItem.TabWantedCriminal(getString(StringRes.App_US_FBI1)))
                    }
                }

                2 -> {
                    tabs.apply {
                        clear()
                        add(TabItem.TabWantedCriminal(getString(StringRes.App_US_FBI1)))
                        add(TabItem.TabMissingChild(getString(StringRes.App_US_MissingChildren)))
                        add(TabItem.TabMissingPerson(getString(StringRes.App_US_FBI2)))
                    }
                }

                else -> {
                    tabs.apply {
                        clear()
                        add(TabItem.TabMissingChild(getString(StringRes.App_US_MissingChildren)))
                        add(TabItem.TabWantedCriminal(getString(StringRes.App_US_FBI1)))
                        add(TabItem.TabMissingPerson(getString(StringRes.App_US_FBI2)))
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
        binding.createHomeTabs(binding.tabLayout)
    }

    private fun TabPagerBinding6.createHomeTabs(tabLayout: TabLayout) {
        // A new adapter on each call, tied to the view lifecycle rather than the fragment's.
        pagerAdapter = SafetyWarningTabAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        viewPager.adapter = pagerAdapter
        tabMediator = TabLayoutMediator(
            tabLayout, viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabs[position].tabName
        }
        tabLayout.post {
            tabLayout.requestLayout()
        }
        pagerAdapter?.submitList(tabs)
        // attach needs viewPager.adapter to be set already, which is why the adapter is assigned
        // above.
        tabMediator?.attach()
        // Compares exact classes, so a null pendingTabClass matches nothing. Example:
        // pendingTabClass TabWantedCriminal with tabOrder 0 gives index 1, which becomes
        // selectedTab, and the request is cleared so it applies once.
        val index = tabs.indexOfFirst { it.javaClass == pendingTabClass }
        if (index != -1) {
            selectedTab = index
            pendingTabClass = null
        }
        viewPager.setCurrentItem(selectedTab, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching removes the mediator's listeners from the pager and tab layout before the
        // adapter is dropped.
        tabMediator?.detach()
        tabMediator = null
        (this.binding as? TabPagerBinding6)?.run {
            viewPager.adapter = null
        }
    }
}
