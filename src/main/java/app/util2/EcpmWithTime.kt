/*
 * Immutable record pairing an ecpm value with a time.
 */
package app.util2

data class EcpmWithTime(
    val time: Long,
    val ecpm: Float,
)
