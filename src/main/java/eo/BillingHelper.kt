package eo

import fo.BillingRequest
import fo.SkuQuery

/**
 * The VIP screen's billing entry. No billing library behind it stands in the tree: queries find
 * nothing, so the user stays unpaid.
 */
class BillingHelper private constructor() {
    val client = Client()

    class Client {
        // GUESS: the tree holds no body for this; only its call site. No purchase is found.
        fun query(request: BillingRequest) {}

        // GUESS: the tree holds no body for this; only its call site. No SKU detail is found.
        fun querySkuDetails(query: SkuQuery) {}
    }

    companion object {
        val instance: BillingHelper by lazy { BillingHelper() }
    }
}
