/*
 * Sets the weekly price and the non-trial weekly texts, then runs the fragment's weekly
 * subscribed-state step.
 */
package localnews.vip.product

import app.resource.StringRes
import app.ui.binding.FragmentProductBinding
import com.telrenia.android.localnews.ui.vip.ProductFragment

internal fun bindTitleCoroutine(
        binding: FragmentProductBinding,
        originPrice: String,
        fragment: ProductFragment
) {
        binding.tvWeeklyPrice.text = originPrice
        fragment.weeklyProduct?.apply {
                subTitleTip = fragment.getString(StringRes.App_Subscribe_Content7)
                actionText = fragment.getString(StringRes.App_Subscribe_Content20)
        }
        // This is called after the texts are set, so that step sees the updated product.
        fragment.applyWeeklySubscribedState(fragment)
}
