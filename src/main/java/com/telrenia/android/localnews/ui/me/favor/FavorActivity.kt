/*
 * Shows the favourites screen as tabs over a view pager of FavorPagerAdapter pages, linked by a
 * TabLayoutMediator. initViews builds the pager and mediator. initData sets the toolbar title and
 * hides the right-hand menu action. onDestroy detaches the mediator kept in tabMediator and starts
 * a background reload of favourites from the database.
 */
package com.telrenia.android.localnews.ui.me.favor

import android.view.View
import android.view.ViewGroup
import app.news.view.BaseDialogActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.db.NewsDb
import app.ui.binding.ActivityFavorBinding as TabPagerBinding
import app.favor.TabSelectListener
import app.tensor.CallbackAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.NewsCoroutines

class FavorActivity : BaseDialogActivity<TabPagerBinding>() {

    private var tabMediator: TabLayoutMediator? = null

    override fun onDestroy() {
        super.onDestroy()
        // The reload runs in a new scope that is not tied to the activity, so it keeps running
        // after destruction; its failures go to NewsCoroutines.exceptionHandler.
        CoroutineScope(
            Dispatchers.IO + NewsCoroutines.exceptionHandler
        ).launch {
            NewsDb.get(NewsApplication.app)
                .favorDao()
                .loadFavors()
        }
        // The null check covers a destroy that happens before initViews assigned the mediator.
        tabMediator?.detach()
    }

    override fun createBinding(parent: ViewGroup?): TabPagerBinding =
        TabPagerBinding.inflate(layoutInflater, parent, false)

    override fun initViews() {
        clearToolbarElevation()
        val selectListener = TabSelectListener()
        binding.tabLayout.addOnTabSelectedListener(selectListener)
        val pagerAdapter = FavorPagerAdapter(
            supportFragmentManager, lifecycle
        )
        binding.pager.adapter = pagerAdapter
        binding.pager.offscreenPageLimit = 1// 加载多一页
        // Each tab is titled for its page: news, then video (CallbackAdapter kind 5).
        tabMediator =
            TabLayoutMediator(
                binding.tabLayout, binding.pager, CallbackAdapter(this, 5)
            )
        // Attach comes after the pager's adapter is set, because TabLayoutMediator needs an
        // adapter when it attaches.
        tabMediator?.attach()
    }

    override fun initData() {
        setToolbarTitle(getString(R.string.App_Me_Favor_Title))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
    }
}
