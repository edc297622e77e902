/*
 * Holds values by index in an atomic array that is replaced by a larger copy when a write goes
 * past its end; reads past the end return null.
 */
package coroutines.internal

import ps.a_2.a_3
import java.util.concurrent.atomic.AtomicReferenceArray

class GrowableArray<K>(
    initialSize: Int
) {

    @Volatile
    private var array = AtomicReferenceArray<K>(initialSize)

    fun size(): Int = array.length()

    fun get(index: Int): K? {
        val array = array
        return if (index < array.length()) array[index] else null
    }

    fun set(index: Int, value: a_3) {
        val array = array
        val n = array.length()
        if (index < n) {
            array.set(index, value as K)
            return
        }

        // Grows to at least double the length: with length 4, index 5 gives 8 and index 10 gives
        // 11.
        val newSize = if (index + 1 < n * 2) n * 2 else index + 1
        val newArray = AtomicReferenceArray<K>(newSize)
        for (i in 0..<n) {
            newArray[i] = array[i]
        }
        newArray[index] = value as K
        this.array = newArray
    }
}
