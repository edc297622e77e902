/*
 * Hosts a tabbed pager of one user's content, with pages built from this fragment's
 * childFragmentManager and lifecycle and titles from getUserContentTabName. initView hands tab
 * selection to UserContentTabListener and uses TabLayoutMediator to keep tabs and pages in step.
 */
package com.telrenia.android.localnews.ui.mycontent

import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentUserContentBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.mycontent.UserContentPagerAdapter
import app.mycontent.UserContentTabListener
import app.newsclick.SecondaryActionFunction
import app.resource.StringRes

class UserContentFragment : BaseBindingFragment<ViewBinding>() {

    private val friendLinksUtil by lazy {
        FriendLinksUtil(this)
    }

    /** The user whose content the pages show: the "EX_KEY_USER_ID" argument, 0 without one. */
    @Suppress("UNCHECKED_CAST")
    val userIdLiveData: Lazy<Long> = lazy(SecondaryActionFunction(this, 4)) as Lazy<Long>

    /** Positions 0 and 1 have fixed titles; every higher position gets the last title. */
    fun getUserContentTabName(position: Int): String = when (position) {
        0 -> getString(StringRes.App_Post_24)
        1 -> getString(StringRes.App_Comment)
        else -> getString(StringRes.App_Like)
    }

    override fun createBinding(): ViewBinding {
        return FragmentUserContentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        (binding as FragmentUserContentBinding?)?.apply {
            val tabListener = UserContentTabListener(this@UserContentFragment)
            tabLayout.addOnTabSelectedListener(tabListener)

            val adapter = UserContentPagerAdapter(this@UserContentFragment, childFragmentManager, lifecycle)
            pager.apply {
                this.adapter = adapter
                // Keeps one page on each side of the current one built while it is not shown.
                offscreenPageLimit = 1
            }

            // attach() creates a tab for each page the adapter reports and titles it by position,
            // after which selecting a tab or swiping a page moves the other along with it.
            TabLayoutMediator(tabLayout, pager) { tab, position ->
                tab.text = getUserContentTabName(position)
            }.attach()
        }
    }

    override fun initListener() {
    }
}
