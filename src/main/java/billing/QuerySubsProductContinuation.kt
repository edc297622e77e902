/*
 * Delegates to the wrapper's querySubsProduct, passing null.
 */
package billing

class QuerySubsProductContinuation(private val wrapper: BillingClientWrapper) {
    suspend fun invokeSuspend() = wrapper.querySubsProduct(null)
}
