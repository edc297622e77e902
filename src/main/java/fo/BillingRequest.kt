package fo

import p2.PurchaseListener

/** A billing request: the products asked for and the listener of its purchases. */
class BillingRequest private constructor(val productParams: ProductParams?, val purchaseListener: PurchaseListener?) {
    // GUESS: the tree holds no body for this; only its call site.
    class Builder {
        private var productParams: ProductParams? = null
        private var purchaseListener: PurchaseListener? = null

        fun setProductRequestPramas(params: ProductParams): Builder = apply { productParams = params }

        fun setPurchaseListener(listener: PurchaseListener): Builder = apply { purchaseListener = listener }

        fun build(): BillingRequest = BillingRequest(productParams, purchaseListener)
    }
}
