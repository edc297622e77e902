package com.telrenia.android.localnews.ui.mycontent

import androidx.viewbinding.ViewBinding
import app.ui.binding.TabPagerBinding2
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.mycontent.UserContentPagerAdapter
import app.mycontent.UserContentTabListener

class UserContentFragment : BaseBindingFragment<ViewBinding>() {

    private val friendLinksUtil by lazy {
        FriendLinksUtil(this)
    }

    override fun createBinding(): ViewBinding {
        return TabPagerBinding2.inflate(layoutInflater)
    }

    override fun initView() {
        (binding as TabPagerBinding2?)?.apply {
            val tabListener = UserContentTabListener(this@UserContentFragment)
            tabLayout.addOnTabSelectedListener(tabListener)

            val adapter = UserContentPagerAdapter(this@UserContentFragment, childFragmentManager, lifecycle)
            pager.apply {
                this.adapter = adapter
                // Keeps one page on each side of the current tab alive.
                offscreenPageLimit = 1
            }

            // attach() needs the pager's adapter to be set already, so this follows the adapter
            // setup.
            TabLayoutMediator(tabLayout, pager) { tab, position ->
                tab.text = getUserContentTabName(position)
            }.attach()
        }
    }

    override fun initListener() {
    }
}
