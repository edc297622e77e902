/*
 * Gives ExoPlayer's ParsableByteArray a second name; both name one type.
 */
package media

typealias BitStreamReader = com.google.android.exoplayer2.util.ParsableByteArray
