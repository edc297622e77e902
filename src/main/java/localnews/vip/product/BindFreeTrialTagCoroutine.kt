/*
 * Fills the yearly plan area from the formatted price and an optional trial duration, then hands
 * off to the fragment's yearly subscribed-state step.
 */
package localnews.vip.product

import android.view.View
import app.resource.StringRes
import app.ui.binding.FragmentProductBinding
import com.telrenia.android.localnews.ui.vip.ProductFragment

internal fun bindFreeTrialTagCoroutine(
        binding: FragmentProductBinding,
        originPrice: String,
        info: ProductionDurationInfo?,
        fragment: ProductFragment
) {
        binding.tvYearlyPrice.text = originPrice
        // A non-null info means a trial. With duration 7, the subtitle is formatted with "7" and
        // the price. The unit is not read here.
        if (info != null) {
                binding.tagFreeTrial.visibility = View.VISIBLE
                // If yearlyProduct is null, only the views change.
                fragment.yearlyProduct?.apply {
                        subTitleTip = fragment.getString(
                                StringRes.App_VIP_Tip12,
                                info.duration.toString(),
                                originPrice
                        )
                        actionText = fragment.getString(StringRes.App_Week_FreeTrial)
                }

        } else {
                binding.tagFreeTrial.visibility = View.GONE
                fragment.yearlyProduct?.apply {
                        subTitleTip = fragment.getString(StringRes.App_Subscribe_Content7)
                        actionText = fragment.getString(StringRes.App_Subscribe_Content20)
                }
        }
        // This runs on both branches, after the tag and texts are set.
        fragment.applyYearlySubscribedState(fragment)
}
