/*
 * Drives BillingClientWrapper.restore from a blocking test and reads back the pair its callback
 * reports: success first, whether an order was found second. The SUBS purchases the billing client
 * returns are set per test and reset after each one.
 */
package billing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.util.ContextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.NewsServer

/** The subscription page's restore (ProductFragment's restore button) through RestoreSubscriptionCoroutine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingRestoreTest {

    /**
     * Turns the callback into a value: the callback completes a deferred, and the blocking
     * coroutine waits for it.
     */
    private fun restore(): Pair<Boolean, Boolean> = runBlocking {
        ContextUtils.init(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
        val result = CompletableDeferred<Pair<Boolean, Boolean>>()
        BillingClientWrapper.restore(object : ISubscriptionRestoreCallback {
            override fun onRestoreResult(success: Boolean, hasOrder: Boolean) {
                // Only the first report counts; a later complete call on a finished deferred does
                // nothing.
                result.complete(success to hasOrder)
            }
        })
        // If the callback never comes, withTimeout throws after 10 s and the test fails instead of
        // hanging.
        withTimeout(10_000) { result.await() }
    }

    /**
     * Resets the SUBS purchases to none, so a purchase set by one test does not reach the next.
     */
    @After
    fun clearPurchases() = BillingClient.setPurchasesForTest(BillingClient.ProductType.SUBS, null)

    @Test
    fun noPurchase_restoresNothing() {
        // With no purchase, the restore succeeds and finds no order.
        assertEquals(true to false, restore())
    }

    @Test
    fun storePurchase_isNotRestoredWithoutTheServersConsent() {
        val json = """{"orderId":"o1","packageName":"com.telrenia.android.localnews","productIds":["premium.1week_en_001"],
            "purchaseState":1,"purchaseToken":"t1","acknowledged":true}"""
        BillingClient.setPurchasesForTest(BillingClient.ProductType.SUBS, listOf(Purchase(json, "")))
        // The stand-in server does not confirm the order, so the restore fails with the order found.
        assertEquals(false to true, restore())
    }
}
