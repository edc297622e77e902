/*
 * Holds a connection outcome; connected just mirrors success, and message may be null.
 */
package billing

internal data class BillingConnectionResult constructor(val success: Boolean, val message: String?) {
    val connected: Boolean get() = success
}
