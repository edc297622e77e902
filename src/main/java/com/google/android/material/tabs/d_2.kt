package com.google.android.material.tabs

import androidx.viewpager2.widget.ViewPager2

/**
 * Scrambled name of TabLayoutMediator: a() attaches, b() detaches, b_2.d() configures a tab.
 * The scrambled constructor's last argument (0 at every call) is not passed on.
 */
class d_2(tabLayout: TabLayout, viewPager: ViewPager2, strategy: b_2, @Suppress("UNUSED_PARAMETER") flags: Int) {
    interface b_2 : TabLayoutMediator.TabConfigurationStrategy {
        fun d(tab: TabLayout.Tab, position: Int)

        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = d(tab, position)
    }

    private val mediator = TabLayoutMediator(tabLayout, viewPager, strategy)

    fun a() = mediator.attach()

    fun b() = mediator.detach()
}
