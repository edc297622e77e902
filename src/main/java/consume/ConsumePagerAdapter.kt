package consume

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.ui.home.coupon.CouponFragment

/**
 * The coupon screen's pages: one per consume category that CouponFragment holds, in its order
 * (the tab mediator names each tab after the category at the same position).
 * GUESS: the tree holds no body for this; only its call site. It holds no page class, model or
 * request of a category's coupons either, so each page is an empty fragment.
 */
class ConsumePagerAdapter(
    private val fragment: CouponFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragment.categories.size

    override fun createFragment(position: Int): Fragment = Fragment()
}
