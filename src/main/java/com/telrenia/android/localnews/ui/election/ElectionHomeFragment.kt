/*
 * Hosts the election screen: three tabs over a ViewPager2, and a close icon that finishes the
 * activity. createBinding inflates the layout and checks its four required children one by one.
 * initView connects ElectionPagerAdapter and a TabLayoutMediator, opens the page that
 * ElectionActivity asks for, and starts height syncing. onConfigurationChanged repeats the height
 * step, and onDestroyView detaches the mediator and the adapter.
 */
package com.telrenia.android.localnews.ui.election

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.resource.LayoutRes
import resource.ResourceIds
import ui.ElectionPagerAdapter
import ui.HeightSyncLayoutListener
import app.util2.setDebouncedClickListener

class ElectionHomeFragment : BaseBindingFragment<TabPagerBinding>() {

    private var tabMediator: TabLayoutMediator? = null
    /**
     * These three child fragments are created along with this fragment, and each is tagged with a
     * "from" argument naming its tab.
     */
    val scheduleFragment = ElectionScheduleFragment().apply {
        arguments = Bundle().apply {
            putString("from", "calender")
        }
    }
    val candidateFragment = ElectionCandidateFragment().apply {
        arguments = Bundle().apply {
            putString("from", "candidates")
        }
    }
    val discussFragment = ElectionDiscussFragment().apply {
        arguments = Bundle().apply {
            putString("from", "discuss")
        }
    }

    override fun createBinding(): TabPagerBinding {
        // The layout is inflated with no parent, so its root carries no layout params from a
        // container.
        val view = layoutInflater.inflate(LayoutRes.fragment_election, null, false)
        // id follows the child being checked, so the exception names the first one that is
        // missing. The cast assumes the layout's root is a ConstraintLayout.
        var id = ResourceIds.app_bar_layout
        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) != null) {
            id = ResourceIds.pager
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, id)
            if (pager != null) {
                id = ResourceIds.tab_layout
                val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
                if (tabLayout != null) {
                    id = ResourceIds.tv_back
                    val tvBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (tvBack != null) {
                        // tvBack becomes the binding's closeIcon and tabLayout its tabs, as used
                        // in initData and initView.
                        return TabPagerBinding(view as ConstraintLayout, pager, tabLayout, tvBack)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        (binding as? TabPagerBinding)?.let { binding ->
            val adapters = ElectionPagerAdapter(
                this@ElectionHomeFragment,
                childFragmentManager,
                viewLifecycleOwner.lifecycle
            )

            with(binding.pager) {
                adapter = adapters
                tabMediator = TabLayoutMediator(
                    binding.tabs,
                    this,
                    object : TabLayoutMediator.TabConfigurationStrategy {
                        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                            tab.text = getString(
                                when (position) {
                                    // Position 0 and 1 get their own titles; position 2 and any
                                    // higher position share the last title.
                                    0 -> R.string.V10401
                                    1 -> R.string.V10900
                                    else -> R.string.V10501
                                }
                            )
                        }
                    }
                ).apply {
                    // offscreenPageLimit is the pager's property here, through the outer with, and
                    // keeps one page on each side of the current one alive. attach comes after the
                    // adapter is set, because TabLayoutMediator requires an adapter when it
                    // attaches.
                    offscreenPageLimit = 1
                    attach()
                }

                val activity = requireActivity()
                if (activity is ElectionActivity) {
                    // When hosted by ElectionActivity, the pager opens without animation at the
                    // page index in that activity's item; in any other host it opens at the first
                    // tab.
                    setCurrentItem(activity.item.value, false)
                } else {
                    setCurrentItem(0, false)
                }
                (binding as? TabPagerBinding)?.let { binding ->
                    binding.pager.layoutParams.height = 0
                    this.viewTreeObserver.addOnGlobalLayoutListener(
                        HeightSyncLayoutListener(binding)
                    )
                }
            }
        }
    }

    override fun initData() {
        (binding as? TabPagerBinding)?.let { binding ->
            binding.closeIcon.setDebouncedClickListener {
                requireActivity().finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator is detached and the adapter cleared along with the view, because the
        // adapter was created against viewLifecycleOwner's lifecycle.
        tabMediator?.detach()
        tabMediator = null
        (binding as? TabPagerBinding)?.pager?.adapter = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (binding as? TabPagerBinding)?.let { binding ->
            with(binding.pager) {
                // The same height reset and listener as in initView are repeated for the new
                // configuration.
                layoutParams.height = 0
                this.viewTreeObserver.addOnGlobalLayoutListener(
                    HeightSyncLayoutListener(binding)
                )
            }
        }
    }
}
