/*
 * Fills the follow screen's empty state when its ViewStub inflates. It binds the inflated view,
 * stores the binding on the FollowFragment, and wires the recommend-follow row to ActionHandler
 * index 0. When the fragment already has a header item and a feed adapter, it inflates a media
 * header into that row and routes the header's clicks to the adapter. It then embeds a
 * TopNewsFragment whose arguments mark it as shown from the follow empty state.
 */
package app.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import app.ui.binding.FollowMediasHeaderBinding
import app.ui.binding.NestedScrollBinding
import app.follow.FollowHeaderHelper
import app.push4.CardActionCallback
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment

class FollowInflateListener(private val followFragment: FollowFragment) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        // The inflated view must be non-null; !! throws otherwise.
        val bindingInflate = NestedScrollBinding.bind(inflated!!)
        followFragment.emptyStateBinding = bindingInflate
        bindingInflate.llRecommendFollow.setDebouncedClickListener(ActionHandler(followFragment, 0))
        val headerItem = followFragment.headerItem
        if (headerItem != null && followFragment.feedAdapter != null) {
            val adapter = followFragment.feedAdapter!!
            val binding = FollowMediasHeaderBinding.inflate(
                LayoutInflater.from(bindingInflate.llRecommendFollow.context),
                bindingInflate.llRecommendFollow,
                true
            )
            // Clicks with a null item are dropped instead of reaching the adapter. The helper is
            // stored on the fragment before bind runs.
            FollowHeaderHelper(binding) { view, any, type -> if (any != null) adapter.onClickListener(view, any, type) }
                .also { followFragment.flowHelper = it }
                .bind(headerItem)
        }

        try {
            val fragment = TopNewsFragment()
            fragment.setArguments(Bundle().apply {
                putString(fragment.fromKey, "home_follow_empty")
                putBoolean(fragment.nestedScrollingKey, false)
            })
            fragment.placeholderView = CardActionCallback(followFragment, 4)
            val supportFragmentManager = followFragment.childFragmentManager
            // commitAllowingStateLoss lets the add go through even after the fragment's state was
            // saved, and the catch keeps a failure here from breaking the inflation.
            supportFragmentManager.beginTransaction()
                .add(R.id.fly_comment, fragment, TopNewsFragment::class.java.name)
                .commitAllowingStateLoss()
            AnalyticsReporter.reportEventWithParams("TopNews_Show", "From", "Following_Topnews")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
