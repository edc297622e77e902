/*
 * Holds two separate groups of helpers and a settable UiModeManager field. copyWithCapturedArgs
 * rebuilds a type after passing each argument, paired with its parameter, through
 * captureProjection. findInvalidUtf8 scans a byte range for malformed UTF-8. When the last
 * sequence is cut off at the limit, it hands that sequence to decodeSplitChar, which packs the
 * pending bytes into one Int, using packTwoBytes when two are present.
 */
package common

import android.app.UiModeManager
import captured.CapturedType
import captured.CapturedTypeConstructor
import captured.LazyTypeWrapper
import declarations.NewsNavigator
import storage.LockBasedStorageManager
import types.Annotations
import types.ArgumentTypeImpl
import types.LazyValue
import types.TypeBase
import reflect.types.TypeProjection
import types.TypeProjectionImpl
import types.Variance

object TypeUtils  {
    @JvmField
    var uiModeManager: UiModeManager? = null

    @JvmStatic
    fun captureProjection(projection: TypeProjection, navigator: NewsNavigator?): TypeProjection {
        if (navigator == null || projection.variance == Variance.INVARIANT) return projection

        // A projection whose variance matches its parameter's becomes a plain projection of its
        // type, built lazily without locking for a star projection. Any other variance gets a
        // captured type that wraps the original projection.
        if (navigator.variance == projection.variance) {
            return if (projection.isStarProjection) {
                TypeProjectionImpl(LazyValue(LockBasedStorageManager.NO_LOCKS) { projection.getType() })
            } else {
                TypeProjectionImpl(projection.getType())
            }
        }

        return TypeProjectionImpl(
                CapturedType(projection, CapturedTypeConstructor(projection), false, Annotations.EMPTY))
    }

    /** Packs the two leading bytes of a cut-off UTF-8 sequence, or returns -1 if they are malformed. */
    @JvmStatic
    fun packTwoBytes(b1: Int, b2: Int): Int {
        return if (b1 <= -12 && b2 <= -65) {
            b1 xor (b2 shl 8)
        } else -1
    }

    /** Packs the bytes of a UTF-8 sequence cut off at [limit], or returns -1 if they are malformed. */
    @JvmStatic
    fun decodeSplitChar(bytes: ByteArray, lastPos: Int, limit: Int): Int {
        val b1 = bytes[lastPos - 1]

        // The case is the number of bytes present after the lead byte: none, one or two. Any
        // larger count means a complete sequence was passed, and the AssertionError rejects it.
        return when (limit - lastPos) {
            0 -> if (b1 <= -12) b1.toInt() else -1

            1 -> packTwoBytes(b1.toInt(), bytes[lastPos].toInt())

            2 -> {
                val b2 = bytes[lastPos]
                val b3 = bytes[lastPos + 1]
                if (b1 <= -12 && b2 <= -65 && b3 <= -65) {
                    // Each byte keeps its sign-extended value, is shifted 8 bits further than the
                    // one before it, and is merged by xor.
                    b1.toInt() xor (b2.toInt() shl 8) xor (b3.toInt() shl 16)
                }
                else -1
            }

            else -> throw AssertionError()
        }
    }

    /**
     * Returns 0 if the bytes from [lastIndex] up to [limit] are well-formed UTF-8, -1 if they are
     * malformed, or a packed value describing a sequence that is cut off at [limit].
     */
    @JvmStatic
    fun findInvalidUtf8(bytes: ByteArray, lastIndex: Int, limit: Int): Int {
        var i = lastIndex
        // Bytes with the top bit clear, which are non-negative as signed bytes, are skipped first.
        // An empty or all-ASCII range returns 0.
        while (i < limit && bytes[i] >= 0) {
            i++
        }

        while (i < limit) {
            val byte0 = bytes[i++]
            if (byte0 < 0) {
                if (byte0 < -32) {
                    // Two-byte sequence
                    if (i >= limit) return byte0.toInt()

                    if (byte0 >= -62) {
                        if (bytes[i++] <= -65) continue
                    }
                    return -1
                } else if (byte0 < -16) {
                    // Three-byte sequence, rejecting overlong forms and surrogates
                    val ix = i
                    // i moves past the whole sequence first. When fewer than two continuation
                    // bytes lie before limit, the cut-off bytes are packed instead of checked.
                    i += 2
                    if (ix >= limit - 1) return decodeSplitChar(bytes, ix, limit)
                    val byte1 = bytes[ix]
                    if (byte1 > -65 || byte0.toInt() == -32 && byte1 < -96 || byte0.toInt() == -19 && byte1 >= -96) return -1
                    if (bytes[ix + 1] <= -65) continue
                    return -1
                } else {
                    // Four-byte sequence, rejecting overlong forms and code points above U+10FFFF
                    val ix = i
                    i += 3
                    // When fewer than three continuation bytes lie before limit, the cut-off
                    // sequence is packed rather than checked.
                    if (ix >= limit - 2) return decodeSplitChar(bytes, ix, limit)
                    val byte1 = bytes[ix]
                    // The shifted sum tests the lead byte and the first continuation byte
                    // together, and any nonzero result rejects the sequence.
                    if (byte1 > -65 || ((byte0.toInt() shl 28) + byte1 + 112) shr 30 != 0 || bytes[ix + 1] > -65 || bytes[ix + 2] > -65) {
                        return -1
                    }
                }
            }
        }
        return 0
    }

    @JvmStatic
    fun copyWithCapturedArgs(type: TypeBase): TypeBase {
        if (type is ArgumentTypeImpl) {
            val parameters = type.parameters
            // zip stops at the shorter list, so when there are more arguments than parameters the
            // extra arguments are dropped from the new array.
            val newArguments = type.arguments.zip(parameters)
                    .map { (projection, navigator) -> captureProjection(projection, navigator) }
                    .toTypedArray()
            return ArgumentTypeImpl(parameters, newArguments, true)
        }
        return LazyTypeWrapper(type, true)
    }
}
