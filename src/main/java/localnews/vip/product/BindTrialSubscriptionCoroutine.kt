/*
 * Sets the weekly product's subtitle and action text according to whether it has a trial, writes
 * the weekly price, then runs the weekly subscribed-state step.
 */
package localnews.vip.product

import app.resource.StringRes
import app.ui.binding.FragmentProductBinding
import com.telrenia.android.localnews.network.rsp.pay.SubscriptionProduct
import com.telrenia.android.localnews.ui.vip.ProductFragment

internal fun bindTrialSubscriptionCoroutine(
        item: SubscriptionProduct,
        fragment: ProductFragment,
        originPrice: String,
        binding: FragmentProductBinding
) {
        // Only 0 means no trial, and any other value, even a negative one, takes the trial branch.
        // For example, trialDay 3 formats the subtitle with "3" and the price.
        if (item.trialDay != 0) {
                item.subTitleTip =
                        fragment.getString(StringRes.App_VIP_Tip12, item.trialDay.toString(), originPrice)
                item.actionText = fragment.getString(StringRes.App_Week_FreeTrial)
                // The price text is the same on both branches. Unlike the yearly binder, no trial
                // tag is toggled here.
                binding.tvWeeklyPrice.text = originPrice
        } else {
                item.actionText = fragment.getString(StringRes.App_Subscribe_Content20)
                item.subTitleTip = fragment.getString(StringRes.App_Subscribe_Content7)
                binding.tvWeeklyPrice.text = originPrice
        }
        fragment.applyWeeklySubscribedState(fragment)
}
