/*
 * Hosts a tab strip and a ViewPager2 of lottery pages, one page per lottery type, and passes
 * loading questions to whichever child page is current. initView builds the fixed tab list, pushes
 * it into the pager adapter through a DiffUtil pass, attaches the tab mediator and picks the
 * starting tab. initData registers the page-change callback that moves the child fragments'
 * lifecycles. Child pages are found through the child fragment manager by their lottery-type
 * argument, so every lookup returns null until that page fragment exists.
 */
package com.telrenia.android.localnews.ui.home.br

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.model.LotteryType
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.widget.HorizontalView
import androidx.viewbinding.ViewBinding as a_2
import app.ui.binding.HorizontalTabsBinding
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import home.tabs.LotteryPagerAdapter
import home.tabs.LotteryTab
import util.adjustSensitivity

class LotteryFragment : BaseBindingFragment<HorizontalTabsBinding>() {

    /**
     * Created in initView and set on the pager; onDestroyView removes it from the pager but leaves
     * this field set.
     */
    var pagerAdapter: LotteryPagerAdapter? = null
    /**
     * Kept so onDestroyView can detach it; nulled there so a later initView builds a fresh
     * mediator.
     */
    var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Index of the selected page, updated by the page-change callback and reused by initView when
     * no target type matches, so a rebuilt view goes back to the last selected page.
     */
    var currentPosition = 0

    /**
     * Tab models in display order; index i in the pager, in the tab strip and in getFragmentAt all
     * refer to lotteryItems[i].
     */
    val lotteryItems = ArrayList<LotteryTab>()

    companion object {
        // A starting-tab request matched against each item's lotteryType; initView resets it to 0
        // after a match, so it is applied only once.
        var targetLotteryType: Int = 0
    }

    /**
     * Delegates to the current page's fragment and gives false when there is no binding, the page
     * fragment is not found, or the lookup throws.
     */
    override fun shouldLoadData(): Boolean {
        return (binding as HorizontalTabsBinding?)?.let {
            try {
                getFragmentAt(it.pager.currentItem)?.shouldLoadData()
            } catch (e: Exception) {
                try {
                    e.message
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                false
            }
        } ?: false
    }

    /**
     * The id variable always holds the last id looked up, so the exception names the first
     * required view that is missing: a missing pager reports the pager id and a missing tab layout
     * reports tab_layout.
     */
    override fun createBinding(): HorizontalTabsBinding {
        val view = layoutInflater.inflate(LayoutRes.fragment_lottery_home, null, false)
        // The inflated root must be a HorizontalView; any other root type makes this cast throw.
        val root = view as HorizontalView
        // Look up the required child views by id
        var id = ResourceIds.pager
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, id)
        if (pager != null) {
            id = ResourceIds.tab_layout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
            if (tabLayout != null) {
                return HorizontalTabsBinding(root, pager, tabLayout)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        try {
            lotteryItems.apply {
                // Clearing first makes a repeated call rebuild the same twelve tabs instead of
                // appending duplicates.
                clear()
                // The all-types tab is built without a lottery type argument and always sits
                // first.
                add(LotteryTab.AllType(getString(StringRes.App_BR_Lottery27)))
                add(
                    LotteryTab.DayOfLuck(
                        getString(StringRes.App_BR_Lottery9),
                        LotteryType.DayOfLuck.value
                    )
                )
                add(
                    LotteryTab.DoubleSena(
                        getString(StringRes.App_BR_Lottery6),
                        LotteryType.DoubleSena.value
                    )
                )
                add(
                    LotteryTab.Federal(
                        getString(StringRes.App_BR_Lottery7),
                        LotteryType.Federal.value
                    )
                )
                add(
                    LotteryTab.Loteca(
                        getString(StringRes.App_BR_Lottery8),
                        LotteryType.Loteca.value
                    )
                )
                add(
                    LotteryTab.EasyLot(
                        getString(StringRes.App_BR_Lottery2),
                        LotteryType.EasyLot.value
                    )
                )
                add(
                    LotteryTab.Lotomania(
                        getString(StringRes.App_BR_Lottery4),
                        LotteryType.Lotomania.value
                    )
                )
                add(
                    LotteryTab.PlusMillionaire(
                        getString(StringRes.App_BR_Lottery11),
                        LotteryType.PlusMillionaire.value
                    )
                )
                add(
                    LotteryTab.MegaSena(
                        getString(StringRes.App_BR_Lottery1),
                        LotteryType.MegaSena.value
                    )
                )
                add(
                    LotteryTab.Quina(
                        getString(StringRes.App_BR_Lottery3),
                        LotteryType.Quina.value
                    )
                )
                add(
                    LotteryTab.SuperSeven(
                        getString(StringRes.App_BR_Lottery10),
                        LotteryType.SuperSeven.value
                    )
                )
                add(
                    LotteryTab.TimeMania(
                        getString(StringRes.App_BR_Lottery5),
                        LotteryType.TimeMania.value
                    )
                )
            }
        } catch (e: Exception) {
            e.message
        }

        (binding as HorizontalTabsBinding?)?.apply {
            // The adapter is tied to childFragmentManager and the view lifecycle, so its pages are
            // child fragments, which findFragmentByType later searches.
            pagerAdapter =
                LotteryPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle).also {
                    pager.adapter = it
                }

            tabLayoutMediator = TabLayoutMediator(
                tabLayout, pager, object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        // The tab gets no text; the LotteryTab model is stored as its tag instead.
                        tab.text = ""
                        tab.tag = lotteryItems[position]
                    }
                }
            )

            // Posted, so layout is requested again after this method has attached the mediator and
            // added the tabs.
            tabLayout.post {
                tabLayout.requestLayout()
            }

            pagerAdapter?.let { adapter ->
                // Replace the pager's tabs and dispatch only the changed pages
                val newList = lotteryItems.toMutableList()
                val oldList = adapter.tabs
                // The callback gets the live adapter.tabs list plus a copy of the new items. The
                // diff is computed before that list is cleared and refilled, and dispatched only
                // afterwards, so the adapter is notified while its list already holds the new
                // tabs.
                val diffResult =
                    DiffUtil.calculateDiff(adapter.LotteryDiffCallback(oldList, ArrayList(newList)))
                oldList.clear()
                oldList.addAll(newList)
                diffResult.dispatchUpdatesTo(adapter)
            }
            // Attached after the adapter has its tabs, so one tab is created per page;
            // onConfigureTab indexes lotteryItems, which has the same size.
            tabLayoutMediator?.attach()

            // Example: targetLotteryType equal to LotteryType.Federal.value gives index 3, so page
            // 3 is selected and the request is cleared; with no match, currentPosition keeps its
            // last value.
            val targetPosition = lotteryItems.indexOfFirst {
                it.lotteryType == targetLotteryType
            }
            if (targetPosition != -1) {
                currentPosition = targetPosition
                targetLotteryType = 0
            }
            try {
                // If selecting through the tab strip throws, the pager is moved directly, without
                // animation.
                tabLayout.selectTab(tabLayout.getTabAt(currentPosition), true)
            } catch (e: Throwable) {
                pager.setCurrentItem(currentPosition, false)
            }
        }
    }

    override fun initData() {
        (binding as HorizontalTabsBinding?)?.apply {
            pager.adjustSensitivity()
            // Keeps one page on each side of the visible one alive.
            pager.offscreenPageLimit = 1
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    try {
                        binding?.let {
                            // The target can be null before its fragment exists; in that case
                            // every child fragment is capped at STARTED.
                            val target = getFragmentAt(position)
                            // Only the selected page is resumed, the others are capped at STARTED
                            val transaction = childFragmentManager.beginTransaction()
                            childFragmentManager.fragments
                                .map { fragment ->
                                    fragment?.also {
                                        if (it == target) {
                                            transaction.setMaxLifecycle(
                                                it,
                                                Lifecycle.State.RESUMED
                                            )
                                        } else {
                                            transaction.setMaxLifecycle(
                                                it,
                                                Lifecycle.State.STARTED
                                            )
                                        }
                                    }
                                }
                            // Allowing state loss keeps the commit from throwing when the page
                            // changes after the host's state has been saved.
                            transaction.commitAllowingStateLoss()
                        }
                    } catch (e: Throwable) {
                        e.message
                    }

                    // Recorded even when the lifecycle transaction failed.
                    currentPosition = position
                }
            })
        }
    }

    /**
     * Uses the same delegation and the same false fallbacks as shouldLoadData.
     */
    override fun needsLoadingState(): Boolean {
        return (binding as HorizontalTabsBinding?)?.let {
            try {
                getFragmentAt(it.pager.currentItem)?.needsLoadingState()
            } catch (e: Exception) {
                try {
                    e.message
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                false
            }

        } ?: false
    }

    /**
     * Forwards only to the current page; nothing happens when that page is not found.
     */
    override fun onPrepare() {
        (binding as HorizontalTabsBinding?)?.let {
            try {
                getFragmentAt(it.pager.currentItem)?.onPrepare()
            } catch (e: Exception) {
                try {
                    e.message
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Maps the position to a lottery type and then to the child with that type; for example,
     * position 1 gives the DayOfLuck type. An out-of-range position throws inside the try and
     * returns null.
     */
    fun getFragmentAt(position: Int): LotteryListFragment? {
        try {
            return (binding as HorizontalTabsBinding?)?.let {
                val lotteryItem = lotteryItems[position]
                findFragmentByType(lotteryItem.lotteryType)
            }
        } catch (e: Throwable) {
            e.message
        }
        return null
    }

    /**
     * Compares the ARG_LOTTERY_TYPE argument, which reads as 0 when absent, and returns the first
     * match; it returns null when this fragment is not added or no child has the type.
     */
    fun findFragmentByType(type: Int): LotteryListFragment? {
        try {
            return (if (isAdded) {
                val list = (childFragmentManager.fragments
                    .filterIsInstance<LotteryListFragment>())
                list
            } else {
                null
            })?.find {
                it.arguments?.getInt(LotteryListFragment.ARG_LOTTERY_TYPE, 0) == type
            }
        } catch (e: Throwable) {
            e.message
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaching unhooks the mediator from the pager and the tab strip, and nulling the field
        // lets the next initView build a new one.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        (binding as HorizontalTabsBinding?)?.apply {
            // Removing the adapter releases it from the pager along with the destroyed view.
            pager?.adapter = null
        }
    }
}
