/*
 * Opens a billing connection and queries subscriptions with no purchase set, expecting an OK
 * answer with an empty list.
 */
package billing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.util.ContextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingUnpaidTest {

    @Test
    fun connectedClient_findsNoSubscription() = runBlocking {
        // NewsApplication.onCreate does this in the app.
        ContextUtils.init(ApplicationProvider.getApplicationContext())

        // The connection is asserted to report connected before any query is made on it.
        val connection = startBillingConnection()
        assertTrue(connection.connected)

        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        // invokeSuspend runs the query for the SUBS type set in params and returns the billing
        // result together with the purchase list.
        val result = SubsPurchasesQuery(params).invokeSuspend()
        assertEquals(BillingClient.BillingResponseCode.OK, result.billingResult.responseCode)
        assertTrue(result.purchasesList.isEmpty())
    }
}
