/*
 * Passes a new CompletableDeferred, set as field a of an e_2, to the shared client's f call with
 * the stored params, then suspends until something completes it.
 */
package billing

import com.android.billingclient.api.e_2
import com.android.billingclient.api.o_2
import kotlinx.coroutines.CompletableDeferred

class ProductDetailsQuery(private val productDetailsParams: o_2) {

    suspend operator fun invoke(): Any? {
        val client = BillingClientWrapper.billingClient
        val deferred = CompletableDeferred<Any?>()
        client.f(productDetailsParams, e_2().apply {
            a = deferred
        })
        return deferred.await()
    }
}
