/*
 * Fills the guide-subscription screen with one product's price and sets the free-trial tag based
 * on whether the product has trial days. It writes matching action and subtitle strings into the
 * product itself. It then has the activity redraw the currently selected index.
 */
package app.splash

import android.view.View
import app.ui.binding.GuideSubscriptionBinding
import com.telrenia.android.localnews.network.rsp.pay.SubscriptionProduct
import com.telrenia.android.localnews.ui.splash.NewGuideSubscriptionActivity
import app.resource.StringRes

/** Applies product data to the bindings and refreshes the selection. */
class ShowProductAction(
    private val binding: GuideSubscriptionBinding,
    private val priceText: String,
    private val product: SubscriptionProduct,
    private val activity: NewGuideSubscriptionActivity,
) {
    operator fun invoke() {
        binding.price.text = priceText
        // Any nonzero trialDay counts as a trial; for example, 7 and the price text are placed
        // into the subtitle.
        if (product.trialDay != 0) {
            binding.tagFreeTrial.visibility = View.VISIBLE
            product.actionText = activity.getString(StringRes.App_Week_FreeTrial)
            product.subTitleTip = activity.getString(StringRes.App_VIP_Tip12, product.trialDay.toString(), priceText)
        } else {
            binding.tagFreeTrial.visibility = View.GONE
            product.actionText = activity.getString(StringRes.App_Subscribe_Content20)
            product.subTitleTip = activity.getString(StringRes.App_Subscribe_Content7)
        }
        // Runs after the product fields are written, so the redraw picks up the new strings.
        activity.updateSelection(activity.selectedIndex)
    }
}
