package billing

/** Told how a subscription restore ended: success, and whether a purchase to restore was found. */
interface ISubscriptionRestoreCallback {
    fun onRestoreResult(success: Boolean, hasOrder: Boolean)
}
