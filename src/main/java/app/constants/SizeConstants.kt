/*
 * Holds a fixed set of two integer sizes exposed as a Java static field.
 */
package app.constants

object SizeConstants {
    @JvmField
    val values: Set<Int> = setOf(7, 20)
}
