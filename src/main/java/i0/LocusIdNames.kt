// Scrambled name of androidx.core.content.LocusIdCompat.
package i0

typealias b_2 = androidx.core.content.LocusIdCompat
