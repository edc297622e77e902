/*
 * Hosts a news list that rebuilds its layout so a search header sits above the swipe-refresh list,
 * and loads pages through PostFeedViewModel. initView rewires the views before the base setup
 * runs, and initData then wires the header's observers and click handlers. onPrepare and
 * refreshData reset the view model before loading, while loadMore only loads the next batch.
 * Results reach the list through the observer on postViewModel.news. onResume refreshes the header
 * state, and onPause cancels the animator, dismisses any popup and unregisters the suggestion
 * switcher.
 */
package com.telrenia.android.localnews.ui.post

import app.api.UserManager
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.callbacks2.UiActionHandler
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.RewardBlockHintPopEvent
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.dialog.HintRewardWithoutAdPop
import com.telrenia.android.localnews.widget.SearchTextSwitcher
import app.ui.binding.FragmentNewsListBinding
import app.ui.binding.SearchHeaderBinding
import eventbus.EventBusProvider
import app.dialog.ActionClickHandler
import app.dialog.ActionInvoker
import app.dialog.UiEventHandler
import app.news.home.ToggleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.popup.ActionHandler
import app.popup.PopWindowClickListener
import app.post.PostFeedViewModel
import app.post.PostUiActionHandler
import app.post.setDate
import app.post.StartSearchCoroutine
import com.telrenia.android.localnews.R
import app.share.ShareClickHandler
import ui.EventCallback
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener
import app.util2.startPulseAnimation

class PostFeedFragment : NewsListFragment() {
    /**
     * Holds the pulse animation on the VIP icon while the user is not VIP; it is cancelled before
     * each update and cleared in onPause.
     */
    var postAnimator: ObjectAnimator? = null
    val postViewModel by viewModels<PostFeedViewModel>()
    val headerViewModel by activityViewModels<ToggleViewModel>()

    /**
     * Stays null until initView runs with a non-null binding, so every header method here quietly
     * does nothing before that.
     */
    var feedBinding: SearchHeaderBinding? = null
    /**
     * Set by vipDialogCoroutine and dismissed in onPause.
     */
    var popupWindow: HintRewardWithoutAdPop? = null

    override fun initView() {
        (binding as FragmentNewsListBinding?)?.run {
            val swipeRefreshLayout = swipeRefresh

            val rootView = rootLayout

            // A view can have only one parent, so the list must be detached before it is added to
            // the new layout.
            rootView.removeView(swipeRefreshLayout)

            // Create a new LinearLayout with vertical orientation
            val newRootLayout = LinearLayout(rootView.context)
            newRootLayout.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            newRootLayout.orientation = LinearLayout.VERTICAL

            // The header is inflated with attachToRoot false and added by hand below, so the
            // header comes first and the list second.
            feedBinding = SearchHeaderBinding.bind(
                layoutInflater.inflate(R.layout.layout_common_home_top, newRootLayout, false)
            )

            // A height of 0 with weight 1 gives the list all the space the header leaves. For
            // example, a 2000px column with a 200px header gives an 1800px list.
            swipeRefreshLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            ).apply {
                weight = 1f
            }

            feedBinding?.root?.let { newRootLayout.addView(it) }
            newRootLayout.addView(swipeRefreshLayout)

            rootView.addView(newRootLayout)
        }
        // Runs after the rewiring, so the base setup works on the list in its new parent.
        super.initView()
    }

    override fun shouldLoadData(): Boolean {
        // Blocks a load while the refresh spinner shows; a null binding counts as not refreshing.
        val refreshing = (binding as FragmentNewsListBinding?)?.swipeRefresh?.isRefreshing ?: false
        return !refreshing
    }

    override fun onResume() {
        super.onResume()
        // setDate runs on IO under the shared exception handler, concurrently with the icon
        // updates below, so it has no set order with them.
        lifecycleScope.launch(NewsCoroutines.exceptionHandler + Dispatchers.IO) {
            setDate()
        }
        updateVipIcon()
        updateRedDot()
        lifecycleScope.launch(block = StartSearchCoroutine(this@PostFeedFragment))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val liveData = postViewModel.news
        // LiveData hands its latest value to an observer when it subscribes again. Clearing it
        // stops stale news from being delivered again after the fragment is recreated.
        liveData.value = null
    }

    fun updateVipIcon() {
        feedBinding?.let { b: SearchHeaderBinding ->
            postAnimator?.cancel()
            if (UserManager.isVip()) {
                b.ivVip.setImageResource(R.drawable.vip_not_opened2)
            } else {
                b.ivVip.setImageResource(R.drawable.vip_not_opened)
                postAnimator = startPulseAnimation(b.ivVip)
            }
        }
    }

    fun updateRedDot() {
        feedBinding?.let { b: SearchHeaderBinding ->
            if (PostActivity.hasHintShown()) {
                b.postRedDot.visibility = View.GONE
            } else {
                b.postRedDot.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        super.initData()
        val locationAction = UiActionHandler(this, 27)
        // Both subscriptions deliver on Main.immediate, tied to this fragment as the lifecycle
        // owner.
        EventBusProvider.getEventBus()?.observeEvent(
            this, LocationEvent::class.java.name, Dispatchers.Main.immediate, false, locationAction
        )
        val rewardAction = ActionHandler(this, 2)
        EventBusProvider.getEventBus()?.observeEvent(
            this, RewardBlockHintPopEvent::class.java.name, Dispatchers.Main.immediate, false, rewardAction
        )
        // Header observers and debounced clicks are bound only when the header was built.
        feedBinding?.run {
            headerViewModel.refreshing.observe(this@PostFeedFragment, Observer { PopWindowClickListener(this, 2)(it) })
            headerViewModel.loading.observe(this@PostFeedFragment, Observer { ActionInvoker(this, 2)(it) })
            llSearch.setDebouncedClickListener( ActionClickHandler(this@PostFeedFragment, 10))
            clPost.setDebouncedClickListener( UiEventHandler(this@PostFeedFragment, 3))
            cardVip.setDebouncedClickListener( PostUiActionHandler(this@PostFeedFragment, 0))
            clStart.setDebouncedClickListener( ShareClickHandler(8, this, this@PostFeedFragment))
        }
    }

    override fun onPrepare() {
        (binding as FragmentNewsListBinding?)?.swipeRefresh?.isRefreshing = true
        adapter?.setItems(emptyList())
        postViewModel.reset()
        postViewModel.loadNewsFeed()
    }

    override fun loadMore() {
        // Loads without a reset, so it continues from the view model's current paging state.
        postViewModel.loadNewsFeed()
    }

    override fun refreshData() {
        postViewModel.reset()
        postViewModel.loadNewsFeed()
    }

    override fun observeData() {
        postViewModel.news.observe(this@PostFeedFragment, Observer { EventCallback(this@PostFeedFragment, 1)(it) })
    }

    override fun onPause() {
        super.onPause()
        this.postAnimator?.apply {
            cancel()
        }
        this.postAnimator = null
        // A failing dismiss is only logged, so it cannot abort onPause.
        try {
            this.popupWindow?.dismiss()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        feedBinding?.run {
            // Removes the suggestion view from the shared SearchTextSwitcher instances.
            SearchTextSwitcher.instances.remove(tvSuggestion)
        }
    }
}
