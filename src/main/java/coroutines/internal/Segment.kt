/*
 * Segments form a chain, and each packs two counters into one atomic int through the shared field
 * updater: cleaned slots in the low 16 bits and pointers in the bits above. A segment counts as
 * removed once the whole value equals maxSlots and a next segment exists. Pointer acquire and
 * release calls adjust the upper count by one pointer step.
 */
package coroutines.internal

import `is`.NotCompleted
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext

abstract class Segment<S: Segment<S>>(
    val id: Long,
    prev: S?,
    startingPointer: Int
): ChainNode<S>(prev), NotCompleted {

    abstract val maxSlots: Int

    abstract fun cleanSlot(index: Int, context: CoroutineContext)

    // The low 16 bits count cleaned slots, the bits above count pointers to this segment
    @Volatile
    private var cleanedAndPointers = startingPointer shl POINTERS_SHIFT

    final override val isRemoved: Boolean
        get() = updater.get(this) == maxSlots && next != null

    fun releasePointer(): Boolean {
        // Returns true when this release leaves the value at maxSlots with a next segment, the
        // same test isRemoved uses.
        return updater.addAndGet(this, -POINTER_INCREMENT) == maxSlots && next != null
    }

    fun acquirePointer() {
        // Adds one to the low bits, not the pointer count; the segment removes itself when the
        // total reaches maxSlots.
        if (updater.incrementAndGet(this) == maxSlots) {
            remove()
        }
    }

    fun tryAcquirePointer(): Boolean {
        while (true) {
            val value = updater.get(this)
            if (value == maxSlots && next != null) {
                return false
            }

            // The compare-and-set fails if another thread changed the value after it was read, and
            // the loop then repeats the removal check.
            if (updater.compareAndSet(this, value, value + POINTER_INCREMENT)) {
                return true
            }
        }
    }

    companion object {
        private const val POINTER_INCREMENT = 1 shl POINTERS_SHIFT
        private const val POINTERS_SHIFT = 16

        @JvmField
        val updater: AtomicIntegerFieldUpdater<Segment<*>> = AtomicIntegerFieldUpdater.newUpdater(
            Segment::class.java, "cleanedAndPointers",
        )
    }

}
