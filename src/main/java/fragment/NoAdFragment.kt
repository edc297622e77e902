package fragment

import androidx.fragment.app.Fragment
import com.telrenia.android.localnews.ui.vip.ProductFragment

/**
 * The page under NoAdCountDownActivity's countdown: the VIP products that remove ads for good
 * (ProductFragment, the products page of the VIP screen; its purchase goes through the billing
 * client, which answers unpaid).
 * GUESS: the tree holds no body for this; only its call site.
 */
object NoAdFragment {
    fun newInstance(from: String, showClose: Boolean): Fragment = ProductFragment()
}
