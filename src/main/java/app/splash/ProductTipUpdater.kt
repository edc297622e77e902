/*
 * Shows the price, then rewrites the activity's subscription product labels depending on whether a
 * free trial is offered, and finally asks the activity to refresh with its current productState.
 */
package app.splash

import android.view.View
import app.resource.StringRes
import app.ui.binding.GuideSubscriptionBinding
import com.telrenia.android.localnews.ui.splash.NewGuideSubscriptionActivity
import localnews.vip.product.ProductionDurationInfo

class ProductTipUpdater(
    private val productBinding: GuideSubscriptionBinding,
    private val text: String,
    private val activity: NewGuideSubscriptionActivity,
    private val freeTrial: ProductionDurationInfo?,
) {


    fun update() {
        productBinding.productPrice.text = text
        val product = activity.subscriptionProduct
        // When subscriptionProduct is null no labels change, yet refreshProducts below still runs.
        product?.apply {
            if (freeTrial != null) {
                productBinding.tagFreeTrial.visibility = View.VISIBLE
                actionText = activity.getString(StringRes.App_Week_FreeTrial)
                // The trial tip formats trialDay and the price text as string arguments.
                subTitleTip = activity.getString(StringRes.App_VIP_Tip12, trialDay.toString(), text)
            } else {
                productBinding.tagFreeTrial.visibility = View.GONE
                actionText = activity.getString(StringRes.App_Subscribe_Content20)
                subTitleTip = activity.getString(StringRes.App_Subscribe_Content7)
            }
        }

        activity.refreshProducts(activity.productState)
    }


}
