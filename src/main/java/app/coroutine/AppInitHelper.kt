package app.coroutine

import java.util.ArrayList

/**
 * The static helpers of a merged class that the app calls. Its other members implemented library
 * interfaces (ExoPlayer's and Maticoo's player internals, Firebase's version extractor, a window
 * insets listener that no view is given) that no app code hands it to: they stay out.
 */
class AppInitHelper {
    companion object {
        @JvmStatic
        fun scaledHash(value: Int, offset: Int, factor: Int): Int {
            // The hash of an Int is the value itself, so (3 + 2) * 4 gives 20. Overflow wraps.
            return (value.hashCode() + offset) * factor
        }

        @JvmStatic
        fun getFromEnd(offset: Int, list: ArrayList<*>): Any? {
            // An offset of 1 gives the last element. An offset of 0 or above the size throws.
            return list[list.size - offset]
        }

        @JvmStatic
        fun trimmedSubstring(endTrim: Int, start: Int, text: String): String {
            // With "abcdef", start 1 and endTrim 2, the result is "bcd". It throws if start
            // exceeds length minus endTrim.
            return text.substring(start, text.length - endTrim)
        }

        @JvmStatic
        fun buildMessage(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder {
            // With "(", 1, ",", 2 and ")", this builds "(1,2)".
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
        }
    }
}
