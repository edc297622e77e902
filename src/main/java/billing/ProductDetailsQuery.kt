package billing

import com.android.billingclient.api.e_2
import com.android.billingclient.api.o_2
import com.google.gson.internal.g_2

class ProductDetailsQuery(private val productDetailsParams: o_2) {

    suspend operator fun invoke(): Any? {
        val client = BillingClientWrapper.billingClient
        val deferred = g_2.a()
        // The result is whatever completes this deferred through the client call; await suspends
        // until then.
        client.f(productDetailsParams, e_2().apply {
            a = deferred
        })
        return deferred.await()
    }
}
