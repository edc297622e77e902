/*
 * Restores a subscription by querying purchases through g_2.a on the IO dispatcher, then sending
 * the first qualifying purchase to the server. A nonzero a.a fails at once. Otherwise the list is
 * scanned for an entry that is acknowledged and has b() equal to 1. The server call runs in a
 * detached coroutine, so invoke returns before its result and the callback may fire later from IO.
 */
package billing

import com.android.billingclient.api.g_2
import com.android.billingclient.api.p_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.ApiClient
import app.network.safeApiCall
import app.util2.NewsCoroutines
import app.util2.AnalyticsReporter as EventReporter
import java.util.HashMap

class RestoreSubscriptionCoroutine(var params: p_2, var restoreCallback: ISubscriptionRestoreCallback) {
    suspend operator fun invoke(): Unit {

        val purchaseDetailsResult = withContext(Dispatchers.IO) {
            g_2.a(BillingClientWrapper.billingClient, params)
        }
        purchaseDetailsResult.a.describeResponseCode()

        // On a nonzero value, a fail event is reported with that value and the page, and the
        // callback gets (false, false).
        if (purchaseDetailsResult.a.a != 0) {
            EventReporter.reportEventWithVarArgs("SubscribePage_ResumePurchase_Fail", "Code", "${purchaseDetailsResult.a.a}", "From", BillingClientWrapper.fromPage, "message", purchaseDetailsResult.a.describeResponseCode())
            restoreCallback.onRestoreResult(false, false)
            return
        }

        var productGot = false

        for (details in purchaseDetailsResult.b) {
            details.logPurchaseDetails()
            // only acknowledged purchases in the purchased state are restored
            if (details.c.optBoolean("acknowledged", true) && details.b() == 1) {
                val restoreCallback = restoreCallback
                productGot = true
                val data = HashMap<String, Any>()
                // Only the first product ID is sent, and an empty list leaves item_id out.
                if (details.products.isNotEmpty()) {
                    data.put("item_id", details.products[0])
                }
                data.put("package_name", details.c.optString("packageName"))
                data.put("receipt_data", details.c())

                val io = Dispatchers.IO
                // A new scope is not tied to the caller, so exceptions escaping it go to
                // NewsCoroutines' handler.
                CoroutineScope(io + NewsCoroutines.exceptionHandler).launch {
                    val result = safeApiCall(ApiClient) {
                        this.recoverPayOrder(data)
                    }
                    // An exception from the call gives (false, true) and a fail event with code
                    // "500".
                    if (result.exception != null) {
                        restoreCallback.onRestoreResult(false, productGot)
                        EventReporter.reportEventWithVarArgs("SubscribePage_ResumePurchase_Fail", "Code", "500", "From", BillingClientWrapper.fromPage)
                        return@launch
                    }
                    // A null response ends with no callback and no event.
                    if (result.response == null) return@launch

                    restoreCallback.onRestoreResult(true, productGot)
                    EventReporter.reportEventWithVarArgs("SubscribePage_ResumePurchase_Success", "From", BillingClientWrapper.fromPage, "message", purchaseDetailsResult.a.describeResponseCode())
                    // After a successful recovery, power is refreshed with no callback, which
                    // updates the cached auth model and the ad state.
                    RefreshPowerCoroutine(null)()
                }
                // Only the first qualifying purchase is sent; later ones are ignored.
                break
            }
        }
        // Finding no qualifying purchase counts as a successful query with nothing restored.
        if (!productGot) {
            restoreCallback.onRestoreResult(true, false)
        }
        return
    }
}
