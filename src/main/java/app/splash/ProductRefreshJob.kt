/*
 * Connects billing and applies products to the subscription screen. It prefers a non-empty cache,
 * then a fresh query, then one more query after a second. showProduct runs in every case, even
 * when nothing was applied.
 */
package app.splash

import billing.BillingClientWrapper
import com.telrenia.android.localnews.ui.splash.NewGuideSubscriptionActivity
import kotlinx.coroutines.delay

internal suspend fun productRefreshJob(activity: NewGuideSubscriptionActivity) {
    BillingClientWrapper.connect()
    val cached = BillingClientWrapper.cachedProducts()
    if (cached == null || cached.list.isEmpty()) {
        val fetched = BillingClientWrapper.queryProducts()
        if (fetched == null) {
            // Only a null result triggers the retry; an empty fetched list is applied as it is.
            delay(1000)
            val retried = BillingClientWrapper.queryProducts()
            if (retried != null) {
                NewGuideSubscriptionActivity.applyProducts(activity, retried.list)
            }
        } else {
            NewGuideSubscriptionActivity.applyProducts(activity, fetched.list)
        }
    } else {
        NewGuideSubscriptionActivity.applyProducts(activity, cached.list)
    }
    NewGuideSubscriptionActivity.showProduct(activity)
}
