/*
 * Connects the billing client while holding the shared connection mutex, returning success at once
 * if the client is already ready, otherwise starting retryConnection at attempt zero.
 */
package billing

internal suspend fun startBillingConnection(): BillingConnectionResult {
    BillingClientWrapper.connectionMutex.lock()
    return try {
        if (BillingClientWrapper.billingClient.isReady) {
            return BillingConnectionResult(true, "Already connected")
        } else {
            BillingClientWrapper.retryConnection(
                0
            )
        }
    } finally {
        BillingClientWrapper.connectionMutex.unlock()
    }
}
