/*
 * Yearly counterpart of the trial binder: sets the item's texts, the yearly price and the
 * free-trial tag visibility from trialDay, then runs the yearly subscribed-state step.
 */
package localnews.vip.product

import android.view.View
import app.resource.StringRes
import app.ui.binding.FragmentProductBinding
import com.telrenia.android.localnews.network.rsp.pay.SubscriptionProduct
import com.telrenia.android.localnews.ui.vip.ProductFragment

internal fun bindTrialTagCoroutine(
        item: SubscriptionProduct,
        fragment: ProductFragment,
        originPrice: String,
        binding: FragmentProductBinding
) {
        // A nonzero trialDay shows the tag and uses trial wording. For example, trialDay 7 passes
        // "7" and the price to the subtitle format.
        if (item.trialDay != 0) {
                item.subTitleTip =
                        fragment.getString(StringRes.App_VIP_Tip12, item.trialDay.toString(), originPrice)
                item.actionText = fragment.getString(StringRes.App_Week_FreeTrial)
                binding.tvYearlyPrice.text = originPrice
                binding.tagFreeTrial.visibility = View.VISIBLE
        } else {
                item.actionText = fragment.getString(StringRes.App_Subscribe_Content20)
                binding.tagFreeTrial.visibility = View.GONE
                item.subTitleTip = fragment.getString(StringRes.App_Subscribe_Content7)
                binding.tvYearlyPrice.text = originPrice
        }
        // This runs last on both branches, so it sees the item's final texts.
        fragment.applyYearlySubscribedState(fragment)
}
